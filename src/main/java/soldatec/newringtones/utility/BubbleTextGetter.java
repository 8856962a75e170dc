package soldatec.newringtones.utility;

/**
 * An interface which a class should implement to provide text to be shown with
 * indicator as per the position in list
 *
 */

public interface BubbleTextGetter {

    /**
     * Returns the text shown with the indicator for the item at pos.
     */
    public String getTextToShowInBubble(int pos);
}
