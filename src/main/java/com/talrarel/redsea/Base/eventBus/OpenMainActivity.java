/*
 * Event object; MainActivity's subscriber passes position directly to NavigationBar.selectTab.
 */
package com.talrarel.redsea.Base.eventBus;

/**
 * Asks MainActivity to show the tab at position.
 */
public class OpenMainActivity {
    public int position;

    public OpenMainActivity(int position) {
        this.position = position;
    }
}
