package it.elipse.library.interfaces;

/**
 * Supplies a fragment's display title. Null means no title is shown.
 */
public interface EFragmentInterface {
    /**
     * Name of the fragment to be permanently shown on ViewPager or ActionBar
     * @return the name of the fragment (null if you don't wanna show title)
     */
    String getFragmentTitle();
}
