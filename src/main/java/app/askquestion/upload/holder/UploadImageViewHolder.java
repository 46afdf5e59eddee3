/*
 * Holds the three child views of one upload row: the cached image, its close button and the
 * enclosing layout. The adapter looks them up once per inflated row and reuses them through the
 * view tag.
 */
package app.askquestion.upload.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;

public class UploadImageViewHolder {
	
	public CachedImageView imageView;
	public ImageView closeButton;
	public RelativeLayout baseLayout;
	public UploadImageViewHolder(View view){
		
		imageView = view.findViewById(R.id.imageViewAskQstnUpload);
		closeButton = view.findViewById(R.id.imageUploadClose);
		baseLayout=view.findViewById(R.id.imageViewAskQstnUploadBase);
	}

}
