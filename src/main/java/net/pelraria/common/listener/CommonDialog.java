/*
 * Builds and shows a dialog from a fixed layout. The Builder setters only record values. show
 * inflates the layout, fills it, wires both buttons to dismiss the dialog after calling their
 * listeners, and ties the two dividers to the message's scroll position. Each show call makes a
 * new dialog, so one builder can show several.
 */
package net.pelraria.common.listener;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import net.pelraria.everychat.R;

/**
 * A dialog with an icon and a title, a scrolling message and two buttons.
 */
public class CommonDialog {

    public static class Builder {
        private final Context context;
        /**
         * These are resource ids. Title, message and both button texts go to setText as ids, so
         * each must be set to a real resource before show. An icon of 0 leaves the image empty.
         */
        private int icon;
        private int title;
        private int message;
        /**
         * Plain text rather than a resource id, unlike the other text fields.
         */
        private String subMessage;
        private int positiveText;
        private int negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setTitle(int title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = message;
            return this;
        }

        public Builder setSubMessage(String subMessage) {
            this.subMessage = subMessage;
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Dialog show() {
            final Dialog dialog = new AppCompatDialog(context);
            // Inflated with no parent, because setContentView later gives the view its place in
            // the dialog.
            final View view = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
            ((ImageView) view.findViewById(R.id.dialog_icon)).setImageResource(icon);
            ((TextView) view.findViewById(R.id.dialog_title)).setText(title);
            ((TextView) view.findViewById(R.id.dialog_message)).setText(message);
            ((TextView) view.findViewById(R.id.dialog_sub_message)).setText(subMessage);

            final Button positive = view.findViewById(R.id.dialog_positive);
            positive.setText(positiveText);
            positive.setOnClickListener(DialogPositiveListener.create(this, dialog));
            final Button negative = view.findViewById(R.id.dialog_negative);
            negative.setText(negativeText);
            negative.setOnClickListener(DialogNegativeListener.create(this, dialog));

            final View header = view.findViewById(R.id.dialog_divider_top);
            final View footer = view.findViewById(R.id.dialog_divider_bottom);
            final NestedScrollView scrollView = view.findViewById(R.id.dialog_scroll);
            scrollView.setOnScrollChangeListener(NestedScrollListener.create(header, true, footer, true));
            // Posted so it runs after layout, when the child and view heights are known. It sets
            // both dividers before any scroll has happened.
            scrollView.post(() -> onScrollChanged(header, true, footer, true, scrollView, 0, 0, 0, 0));

            dialog.setContentView(view);
            dialog.show();
            return dialog;
        }

        /**
         * Passes the builder's current positive listener with BUTTON_POSITIVE; the negative
         * handler below does the same with BUTTON_NEGATIVE.
         */
        static void onPositiveClick(Builder builder, Dialog dialog, View view) {
            onButtonClick(dialog, builder.positiveListener, DialogInterface.BUTTON_POSITIVE);
        }

        static void onNegativeClick(Builder builder, Dialog dialog, View view) {
            onButtonClick(dialog, builder.negativeListener, DialogInterface.BUTTON_NEGATIVE);
        }

        /**
         * The listener runs first, with the dialog and the button constant. A null listener still
         * dismisses the dialog.
         */
        private static void onButtonClick(Dialog dialog, DialogInterface.OnClickListener listener, int which) {
            if (listener != null) {
                listener.onClick(dialog, which);
            }
            dialog.dismiss();
        }

        /**
         * Shows the top divider once the message is scrolled down, and the bottom one while more of
         * it lies below.
         */
        static void onScrollChanged(View headerView, boolean headerVisible, View contentView,
                boolean contentVisible, NestedScrollView scrollView, int x, int y, int oldX, int oldY) {
            // Example with a child bottom of 900 and a view height of 400. At y 0 the top divider
            // is hidden and the bottom one shown, because 900 > 400. At y 500 the top one shows
            // and the bottom one hides, because 900 > 900 is false. Passing false for a flag keeps
            // that divider hidden.
            headerView.setVisibility(headerVisible && y > 0 ? View.VISIBLE : View.INVISIBLE);
            boolean moreBelow = scrollView.getChildAt(0).getBottom() > y + scrollView.getHeight();
            contentView.setVisibility(contentVisible && moreBelow ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
