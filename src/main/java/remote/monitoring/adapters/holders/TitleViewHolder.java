/*
 * Caches the title TextView of a remote-monitoring title row for reuse across binds.
 */
package remote.monitoring.adapters.holders;

import android.view.View;
import android.widget.TextView;

import com.asterdmhealthcare.astereconsult.R;

public class TitleViewHolder{
    public TextView titleView;

    public TitleViewHolder(View view){
        titleView = view.findViewById(R.id.textViewTitle);
    }
}
