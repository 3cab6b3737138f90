/*
 * Gives typed access to the username dialog layout: inflate builds layout_alert_username and
 * passes the root to bind, which looks up the button, text field and title by id and builds an
 * instance only when all three exist, otherwise throwing with the first missing view's name.
 */
package com.test.wifidevices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.test.wifidevices.R;

public final class LayoutAlertUsernameBinding implements ViewBinding {
    public final Button btnContinue;
    public final EditText etUsername;
    /**
     * The root is a FrameLayout here, unlike the RelativeLayout roots of the other bindings; bind
     * casts to it, so changing the layout's root type breaks the cast.
     */
    private final FrameLayout rootView;
    public final TextView tvTitle;

    private LayoutAlertUsernameBinding(FrameLayout rootView, Button btnContinue, EditText etUsername, TextView tvTitle) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.etUsername = etUsername;
        this.tvTitle = tvTitle;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static LayoutAlertUsernameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutAlertUsernameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached; attaching, when requested, happens through addView, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_alert_username, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutAlertUsernameBinding bind(View rootView) {
        int id = R.id.btnContinue;
        Button btnContinue = (Button) ViewBindings.findChildViewById(rootView, id);
        if (btnContinue != null) {
            id = R.id.etUsername;
            EditText etUsername = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etUsername != null) {
                id = R.id.tvTitle;
                TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvTitle != null) {
                    return new LayoutAlertUsernameBinding((FrameLayout) rootView, btnContinue, etUsername, tvTitle);
                }
            }
        }
        // If etUsername is missing, id was last set to R.id.etUsername and tvTitle is never looked
        // up, so the message names etUsername.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
