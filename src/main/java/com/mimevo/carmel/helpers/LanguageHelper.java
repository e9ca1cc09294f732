/*
 * Chooses between English and Arabic text and alignment for views, based on a locale string stored
 * in the Language preferences file.
 */
package com.mimevo.carmel.helpers;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class LanguageHelper {

    /**
     * Any stored value that contains "en" gives "en", and every other value gives "ar". For
     * example, "en-US" gives "en" and "fr" gives "ar". When nothing is stored, the default "en"
     * applies.
     */
    public static String getCurrentLanguage(Context context){
        String myLocale= context.getSharedPreferences(SharedPrefConstants.Language, Context.MODE_PRIVATE).getString(SharedPrefConstants.Locale, "en");
        String Locale = "";

        if (myLocale.contains("en")) {
            Locale = "en";
        } else {
            Locale = "ar";
        }
        return Locale;
    }

    public static void setTextLanguage(Context context, TextView textView, String en, String ar){
        String Locale=getCurrentLanguage(context);

        // Arabic text is aligned right and English text left, both centred vertically.
        if (Locale =="ar"){
            textView.setText(ar);
            textView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        }else {
            textView.setText(en);
            textView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        }

    }

    /**
     * The same text is shown in either language, so only the alignment depends on the locale.
     */
    public static void setTextLanguage(Context context, TextView textView, String text){
        String en=text;
        String ar=text;
        String Locale=getCurrentLanguage(context);

        if (Locale =="ar"){
            textView.setText(ar);
            textView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        }else {
            textView.setText(en);
            textView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        }

    }

    /**
     * Takes the Arabic text before the English text, the opposite order to the TextView and Button
     * overloads.
     */
    public static void setTextLanguage(Context context, EditText editText, String ar, String en){
        String Locale=getCurrentLanguage(context);

        if (Locale =="ar"){
            editText.setText(ar);
            editText.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        }else {
            editText.setText(en);
            editText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        }

    }

    /**
     * Buttons stay centred in both languages; only the text changes.
     */
    public static void setTextLanguage(Context context, Button button, String en, String ar){
        String Locale=getCurrentLanguage(context);

        if (Locale =="ar"){
            button.setText(ar);
            button.setGravity(Gravity.CENTER);
        }else {
            button.setText(en);
            button.setGravity(Gravity.CENTER);
        }

    }

}
