// Stand-in for SlidingRootNav (not served by any registry here).
// Menu control interface; the stand-in shows or hides the menu without sliding.
package com.yarolegovich.slidingrootnav;

public interface SlidingRootNav {
    void openMenu(boolean animated);

    void closeMenu();

    boolean isMenuOpened();
}
