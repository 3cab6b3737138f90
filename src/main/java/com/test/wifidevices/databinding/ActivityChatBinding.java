/*
 * Gives typed access to the chat screen's views: inflate builds the activity_chat layout and hands
 * its root to bind, which finds the five required children by id and only then calls the private
 * constructor, so every public field is non-null once an instance exists.
 */
package com.test.wifidevices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.test.wifidevices.R;

public final class ActivityChatBinding implements ViewBinding {
    public final EditText etTypedMessage;
    public final ImageView ivSend;
    public final LinearLayout llBottom;
    public final LinearLayout llMessage;
    /**
     * Kept private and exposed through getRoot; bind casts the root to RelativeLayout, so a layout
     * with another root type fails with ClassCastException.
     */
    private final RelativeLayout rootView;
    public final TextView tvConnectionStatus;

    private ActivityChatBinding(RelativeLayout rootView, EditText etTypedMessage, ImageView ivSend, LinearLayout llBottom, LinearLayout llMessage, TextView tvConnectionStatus) {
        this.rootView = rootView;
        this.etTypedMessage = etTypedMessage;
        this.ivSend = ivSend;
        this.llBottom = llBottom;
        this.llMessage = llMessage;
        this.tvConnectionStatus = tvConnectionStatus;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ActivityChatBinding inflate(LayoutInflater inflater) {
        // With no parent and no attaching, the returned root stands alone and the caller places it
        // itself.
        return inflate(inflater, null, false);
    }

    public static ActivityChatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and added by hand afterwards; passing
        // attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityChatBinding bind(View rootView) {
        // id is reassigned before each lookup, so when any lookup returns null, control falls
        // through to the error with that view's id still held.
        int id = R.id.etTypedMessage;
        EditText etTypedMessage = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (etTypedMessage != null) {
            id = R.id.ivSend;
            ImageView ivSend = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivSend != null) {
                id = R.id.llBottom;
                LinearLayout llBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (llBottom != null) {
                    id = R.id.llMessage;
                    LinearLayout llMessage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (llMessage != null) {
                        id = R.id.tvConnectionStatus;
                        TextView tvConnectionStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvConnectionStatus != null) {
                            return new ActivityChatBinding((RelativeLayout) rootView, etTypedMessage, ivSend, llBottom, llMessage, tvConnectionStatus);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        // If llBottom is absent, for example, id is still R.id.llBottom and the message names that
        // resource; llMessage and tvConnectionStatus are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
