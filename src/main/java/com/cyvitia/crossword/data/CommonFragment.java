/*
 * Keeps a matching back and front card fragment together so both can be passed around as one
 * object; the pair is fixed at construction, since there are no setters.
 */
package com.cyvitia.crossword.data;

import com.cyvitia.crossword.fragments.CardBackFragment;
import com.cyvitia.crossword.fragments.CardFrontFragment;

public class CommonFragment {

    private CardBackFragment backFragment;
    private CardFrontFragment frontFragment;

    public CommonFragment(CardBackFragment backFragment, CardFrontFragment frontFragment) {
        this.backFragment = backFragment;
        this.frontFragment = frontFragment;
    }

    public CardBackFragment getBackFragment() {
        return backFragment;
    }

    public CardFrontFragment getFrontFragment() {
        return frontFragment;
    }
}
