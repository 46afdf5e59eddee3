/*
 * Handles a tap on a country row by sending the chosen code to the dialog's callback and then
 * closing the dialog.
 */
package app.consultation.dialog;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

public class CountryCodeItemClickListener implements AdapterView.OnItemClickListener
{
    public final CountryCodeDialog dialog;
    public final ArrayList         countryCodes;
    
    public CountryCodeItemClickListener (CountryCodeDialog dialog, ArrayList countryCodes)
    {
        this.dialog = dialog;
        this.countryCodes = countryCodes;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
    {
        String div = (String) this.countryCodes.get(position);
        // Keeps the text before the first comma; for an entry with no comma, split returns the
        // whole string.
        String code = div.split(",")[0];
        
        this.dialog.callback.onCountrySelected(code);
        
        this.dialog.dismiss();
    }

}
