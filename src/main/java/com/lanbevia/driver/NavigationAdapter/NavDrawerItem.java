package com.lanbevia.driver.NavigationAdapter;

/**
 * One row of the navigation drawer: its label.
 */
public class NavDrawerItem {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
