/*
 * Shows a cancelable, untitled dialog with a message rendered from HTML and a close button.
 */
package app.consultation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.imageview.ImageViewBase;
import com.privonex.health.hppatient.customview.textview.SmallTextView;

public class WelcomeDialog extends Dialog {
    public String message;

    public WelcomeDialog(Activity application, String message) {
        super(application);
        this.message = message;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_welcome_layout);
        setCancelable(true);
        SmallTextView txtMessage=findViewById(R.id.textView);
        // The message is wrapped in a body with justified black text, inside a CDATA marker.
        String html="<![CDATA[<body style=\"text-align:justify;color:#000000; \">"+message+"</body>]]>";
        // The Spanned from the first parse is turned back into plain text and parsed again, so any
        // markup left as text after the first pass is interpreted in the second.
        txtMessage.setText(Html.fromHtml(String.valueOf(Html.fromHtml(html))));
        ImageViewBase btnClose=findViewById(R.id.btnCloseDialog);
        btnClose.setOnClickListener(new WelcomeDismissClickListener(this));
    }
}
