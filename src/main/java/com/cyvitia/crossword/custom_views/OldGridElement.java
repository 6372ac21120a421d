/*
 * Shows one crossword grid cell as an inflated layout with a background image, a letter and a
 * small position number. Each constructor inflates the same layout into this view and looks up the
 * three child views, so every setter that touches them depends on those ids existing in that
 * layout. Callers change the letter and number through changeText and changeIndexText, which map
 * empty input to a single space, while the colour and size setters act directly on the child
 * views. Row and column are only stored for the caller.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvitia.crossword.R;

public class OldGridElement extends LinearLayout {

    private int col;
    private int row;
    /**
     * Shared placeholder shown instead of empty text, so a blank cell still displays one
     * character.
     */
    private static String space = " ";

    /**
     * Last letter passed to changeText, or the space placeholder; it holds the placeholder until
     * the first call.
     */
    private String text = space;
    private ImageView bgImage;
    private TextView letterText;
    private TextView numberText;
    private String state = "gray_word";

    private boolean isCorrect;
    private boolean isFieldSelected;
    private boolean isWordSelected;

    private boolean direction = true;

    public int getCol() {
        return col;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    /**
     * A null or empty string is stored and shown as the space placeholder, e.g. "" becomes " ";
     * any other string, including one longer than one character, is kept as given.
     */
    public void changeText(String text){
        if(text == null || text.length() <= 0){
            this.text = space;
            letterText.setText(space);
        }else {
            this.text = text;
            letterText.setText(text);
        }
        update();
    }

    public void setIsFieldSelected(boolean isFieldSelected) {
        this.isFieldSelected = isFieldSelected;
        update();
    }

    public void setBg(int color){
        bgImage.setBackgroundColor(color);
    }

    public void changeIndexText(String text){
        // Null, empty and "0" all hide the number by showing a space, so a cell given index 0
        // shows no number while "12" is shown as is.
        if(text == null || text.length() <= 0 || text.equals("0")){
            numberText.setText(space);
        }else {
            numberText.setText(text);
        }
        update();
    }

    private void update(){
    }

    public void setIndexTextSize(float size){
        numberText.setTextSize(size);
    }

    public void setTextSize(float size) {
        letterText.setTextSize(size);
    }

    public void setTextColor(int color) {
        letterText.setTextColor(color);
    }

    /**
     * Used when the cell is built in code; the child views are fetched only after inflation, since
     * findViewById searches the children just added.
     */
    public OldGridElement(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.from(context).inflate(R.layout.grid_elementh_view, this);
        bgImage = (ImageView) findViewById(R.id.background_image);
        letterText = (TextView) findViewById(R.id.text_letter);
        numberText = (TextView) findViewById(R.id.text_position);
        update();
    }

    public OldGridElement(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.from(context).inflate(R.layout.grid_elementh_view, this);
        bgImage = (ImageView) findViewById(R.id.background_image);
        letterText = (TextView) findViewById(R.id.text_letter);
        numberText = (TextView) findViewById(R.id.text_position);
        update();
    }

    public OldGridElement(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.from(context).inflate(R.layout.grid_elementh_view, this);
        bgImage = (ImageView) findViewById(R.id.background_image);
        letterText = (TextView) findViewById(R.id.text_letter);
        numberText = (TextView) findViewById(R.id.text_position);
        update();
    }

}
