/*
 * Shows one letter tile of a word: a background image coloured by the caller and a text view for
 * the letter. Only the six-argument constructor inflates the layout and sets colour, text colour
 * and text in one go; updateLetters later changes all three together and asks for a redraw. The
 * shorter constructors leave both child views null until setBgImage and setLetterText supply them,
 * so setTextSize and setBgImageSize need one of those paths first.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvitia.crossword.R;

public class OldWordElementh extends LinearLayout {


    private ImageView bgImage;
    private TextView letterText;

    public int getWordNumber() {
        return wordNumber;
    }

    public void setWordNumber(int wordNumber) {
        this.wordNumber = wordNumber;
    }

    /**
     * Number stored for the caller; the view does not display it.
     */
    private int wordNumber;

    /**
     * The colour and the value named drawable are Integer, so passing null throws when unboxed;
     * the drawable value is applied as the letter's text colour.
     */
    public OldWordElementh(Context context, int width, int height, Integer color, Integer drawable, String text) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.from(context).inflate(R.layout.word_elementh_view, this);
        bgImage = (ImageView) findViewById(R.id.background_image_word);
        bgImage.setBackgroundColor(color);
        letterText = (TextView) findViewById(R.id.text_letter_word);
        letterText.setTextColor(drawable);
        letterText.setText(text);
    }

    public void updateLetters(Integer color, Integer drawable, String text){
        bgImage.setBackgroundColor(color);
        letterText.setTextColor(drawable);
        letterText.setText(text);
        invalidate();
    }

    public TextView getLetterText() {
        return letterText;
    }

    public void setLetterText(TextView letterText) {
        this.letterText = letterText;
    }

    public ImageView getBgImage() {
        return bgImage;
    }

    public void setBgImage(ImageView bgImage) {
        this.bgImage = bgImage;
    }

    public OldWordElementh(Context context) {
        super(context);
    }

    public OldWordElementh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OldWordElementh(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextSize(float size) {
        letterText.setTextSize(size);
    }

    /**
     * Minimum and maximum get the same value, so e.g. size 48 asks for a 48 by 48 image as far as
     * the ImageView applies these limits.
     */
    public void setBgImageSize(int size) {
        bgImage.setMaxWidth(size);
        bgImage.setMinimumWidth(size);
        bgImage.setMaxHeight(size);
        bgImage.setMinimumHeight(size);
    }

}
