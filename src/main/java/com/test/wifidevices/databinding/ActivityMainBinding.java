/*
 * Gives typed access to the main screen's views: inflate builds the activity_main layout,
 * optionally adds it to a parent, and passes the root to bind. bind finds the sixteen required
 * children by id, one after another, and builds an instance only when all are present; otherwise
 * it throws naming the first missing one. Every public field is therefore non-null and fixed for
 * the binding's life, and getRoot returns the same RelativeLayout that was bound.
 */
package com.test.wifidevices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.test.wifidevices.R;

public final class ActivityMainBinding implements ViewBinding {
    public final Button btnChangeName;
    public final Button btnDisconnect;
    public final Button btnDiscover;
    public final EditText etTypedMessage;
    public final ImageView ivSend;
    public final ImageView ivWifi;
    public final LinearLayout linearLayout;
    public final ListView listview;
    public final LinearLayout llBottom;
    public final LinearLayout llButton;
    public final LinearLayout llChangeName;
    public final LinearLayout llMessage;
    /**
     * Unlike the other fields it is private, reached only through getRoot, typed as the
     * RelativeLayout that bind cast it to.
     */
    private final RelativeLayout rootView;
    public final TextView tvConnectionStatus;
    public final TextView tvMessage;
    public final TextView tvMessageClient;
    public final TextView tvUsername;

    /**
     * Private so instances come only from bind, which passes all sixteen child views already
     * checked for null.
     */
    private ActivityMainBinding(RelativeLayout rootView, Button btnChangeName, Button btnDisconnect, Button btnDiscover, EditText etTypedMessage, ImageView ivSend, ImageView ivWifi, LinearLayout linearLayout, ListView listview, LinearLayout llBottom, LinearLayout llButton, LinearLayout llChangeName, LinearLayout llMessage, TextView tvConnectionStatus, TextView tvMessage, TextView tvMessageClient, TextView tvUsername) {
        this.rootView = rootView;
        this.btnChangeName = btnChangeName;
        this.btnDisconnect = btnDisconnect;
        this.btnDiscover = btnDiscover;
        this.etTypedMessage = etTypedMessage;
        this.ivSend = ivSend;
        this.ivWifi = ivWifi;
        this.linearLayout = linearLayout;
        this.listview = listview;
        this.llBottom = llBottom;
        this.llButton = llButton;
        this.llChangeName = llChangeName;
        this.llMessage = llMessage;
        this.tvConnectionStatus = tvConnectionStatus;
        this.tvMessage = tvMessage;
        this.tvMessageClient = tvMessageClient;
        this.tvUsername = tvUsername;
    }

    /**
     * Returns the narrower RelativeLayout type rather than View, so callers can use it without a
     * cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and nothing attached; the caller places the returned root
        // itself.
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation is always unattached and the addView below does the attaching, so bind runs on
        // the same root either way; attachToParent true with a null parent throws a
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        // Each lookup reassigns id before searching, so when one returns null, id still holds that
        // view's id for the error message after the nested checks.
        int id = R.id.btnChangeName;
        // findChildViewById returns null when no view with this id exists under rootView; the cast
        // throws ClassCastException if one exists with another type.
        Button btnChangeName = (Button) ViewBindings.findChildViewById(rootView, id);
        if (btnChangeName != null) {
            id = R.id.btnDisconnect;
            Button btnDisconnect = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnDisconnect != null) {
                id = R.id.btnDiscover;
                Button btnDiscover = (Button) ViewBindings.findChildViewById(rootView, id);
                if (btnDiscover != null) {
                    id = R.id.etTypedMessage;
                    EditText etTypedMessage = (EditText) ViewBindings.findChildViewById(rootView, id);
                    if (etTypedMessage != null) {
                        id = R.id.ivSend;
                        ImageView ivSend = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (ivSend != null) {
                            id = R.id.ivWifi;
                            ImageView ivWifi = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (ivWifi != null) {
                                id = R.id.linearLayout;
                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (linearLayout != null) {
                                    id = R.id.listview;
                                    // A view with the listview id must be a ListView; any other
                                    // widget here fails the cast rather than the null check.
                                    ListView listview = (ListView) ViewBindings.findChildViewById(rootView, id);
                                    if (listview != null) {
                                        id = R.id.llBottom;
                                        LinearLayout llBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (llBottom != null) {
                                            id = R.id.llButton;
                                            LinearLayout llButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (llButton != null) {
                                                id = R.id.llChangeName;
                                                LinearLayout llChangeName = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (llChangeName != null) {
                                                    id = R.id.llMessage;
                                                    LinearLayout llMessage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (llMessage != null) {
                                                        id = R.id.tvConnectionStatus;
                                                        TextView tvConnectionStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (tvConnectionStatus != null) {
                                                            id = R.id.tvMessage;
                                                            TextView tvMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (tvMessage != null) {
                                                                id = R.id.tvMessageClient;
                                                                TextView tvMessageClient = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (tvMessageClient != null) {
                                                                    id = R.id.tvUsername;
                                                                    TextView tvUsername = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvUsername != null) {
                                                                        // Reached only when all sixteen lookups succeed; the
                                                                        // root itself must be a RelativeLayout or this cast
                                                                        // throws.
                                                                        return new ActivityMainBinding((RelativeLayout) rootView, btnChangeName, btnDisconnect, btnDiscover, etTypedMessage, ivSend, ivWifi, linearLayout, listview, llBottom, llButton, llChangeName, llMessage, tvConnectionStatus, tvMessage, tvMessageClient, tvUsername);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Lookups run in the fixed order above, so only the first missing view is reported: if
        // ivWifi and tvUsername were both absent, the message names ivWifi and tvUsername is never
        // searched for.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
