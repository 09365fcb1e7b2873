/*
 * Holds an immutable width and height pair; the constructor sets both and the two getters read
 * them.
 */
package com.evlebex.common;

public class Resolution {
    private final int width;
    private final int height;

    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
