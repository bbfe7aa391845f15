package com.prisaro.comments.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.prisaro.comments.R;

import timber.log.Timber;

/**
 * Builds and shows a dialog that asks the user to accept terms; all work happens in the
 * constructor, so creating the object displays it. The message joins four string resources, and
 * the second and fourth become colored, bold, underlined links. Tapping a link calls the
 * listener's terms or privacy callback and leaves the dialog open. The buttons report true or
 * false through onAcceptedResult and then dismiss. The dialog cannot be cancelled, so these
 * buttons are the user's only way to close it.
 */
public class AcceptingTermsAlertDialog {

    public interface AcceptingTermsAlertDialogListener {
        void onAcceptedResult(boolean result);
        void onTermsClicked();
        void onPrivacyPolicyClicked();
    }

    public AcceptingTermsAlertDialog(Context context, AcceptingTermsAlertDialogListener listener) {
        // The four pieces are read in order and shown in that order: str2 is the terms link and
        // str4 the privacy link.
        SpannableString str1 = new SpannableString(context.getString(R.string.accepting_term_1));
        SpannableString str2 = new SpannableString(context.getString(R.string.accepting_term_2));
        SpannableString str3 = new SpannableString(context.getString(R.string.accepting_term_3));
        SpannableString str4 = new SpannableString(context.getString(R.string.accepting_term_4));

        ClickableUnderlinedSpan termsClickableSpan = new ClickableUnderlinedSpan() {
            @Override
            public void onClick(View widget) {
                Timber.d("onClick");
                listener.onTermsClicked();
            }
        };
        // The span covers all of str2, so the whole piece is tappable; SPAN_EXCLUSIVE_EXCLUSIVE
        // stops it from spreading over text added at its edges.
        str2.setSpan(termsClickableSpan, 0, str2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colors the link text with linksColor.
        str2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.linksColor)), 0, str2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableUnderlinedSpan privacyPolicyClickableSpan = new ClickableUnderlinedSpan() {
            @Override
            public void onClick(View widget) {
                Timber.d("onClick");
                listener.onPrivacyPolicyClicked();
            }
        };
        str4.setSpan(privacyPolicyClickableSpan, 0, str4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str4.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.linksColor)), 0, str4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        View view = View.inflate(context, R.layout.view_accepting_terms_alert_dialog, null);
        TextView textView = view.findViewById(R.id.textView);
        // Without LinkMovementMethod the TextView does not deliver taps to ClickableSpans, and the
        // links would do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // concat keeps each piece's spans in the combined text.
        textView.setText(TextUtils.concat(str1, str2, str3, str4));

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view)
                .setCancelable(false)
                .setPositiveButton(R.string.i_accept, (dialog, id) -> {
                    listener.onAcceptedResult(true);
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.i_do_not_accept, (dialog, id) -> {
                    listener.onAcceptedResult(false);
                    dialog.dismiss();
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * super applies ClickableSpan's default link styling first; the text is then forced to be
     * underlined and bold each time its drawing state is updated.
     */
    private abstract static class ClickableUnderlinedSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(true);
            Typeface tf = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
            ds.setTypeface(tf);
        }
    }
}
