/*
 * Holds one size name offered in a filter, with a selection flag starting false.
 */
package com.bravora.ecommerce.WS.Response;

public class ModelProductSizeFilter {
    private String name;

    public boolean isSelected = false;

    public ModelProductSizeFilter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
