/*
 * Feeds a spinner with three fixed photo sources, Local photos, Facebook and Instagram, each with
 * an icon. Closed and drop-down views are both built by getCustomView. It inflates a new row on
 * every call and picks the Arabic or English title by the current language of
 * MainActivity.mainActivity.
 */
package com.mimevo.carmel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimevo.carmel.R;
import com.mimevo.carmel.activities.MainActivity;
import com.mimevo.carmel.helpers.LanguageHelper;

public class MainAdapterSelectionsSpinner extends ArrayAdapter<String> {
    Context context;
    /**
     * Parallel arrays indexed by position. A position above 2 throws
     * ArrayIndexOutOfBoundsException.
     */
    String[] titles = {"Local photos", "Facebook", "Instagram"};
    String[] titlesar = {"صور الهاتف", "فيسبوك", "انستغرام"};
    int[] imgs = {R.drawable.local_img, R.drawable.facebook_icon,
            R.drawable.insta_icon};


    /**
     * ArrayAdapter takes the row count from objects, so objects needs at most three entries. The
     * context field is left unset.
     */
    public MainAdapterSelectionsSpinner(Context context, int textViewResourceId,   String[] objects) {
        super(context, textViewResourceId, objects);

    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt);
    }



    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        return getCustomView(pos, cnvtView, prnt);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        // Uses the static MainActivity.mainActivity, not the constructor's context, so that
        // activity must exist when a row is drawn.
        LayoutInflater inflater = MainActivity.mainActivity.getLayoutInflater();
        // convertView is ignored, so a fresh row is inflated for every call.
        View mySpinner = inflater.inflate(R.layout.spinner_view_img, parent,
                false);
        TextView main_text = mySpinner.findViewById(R.id.textview);

        ImageView left_icon = mySpinner.findViewById(R.id.img);
        left_icon.setImageResource(imgs[position]);



        // Only "ar" selects the Arabic titles. Any other language shows the English ones.
        if(LanguageHelper.getCurrentLanguage((MainActivity.mainActivity)).equals("ar")){
            main_text.setText(titlesar[position]);
        }
        else{
            main_text.setText(titles[position]);

        }

        return mySpinner;
    }
}
