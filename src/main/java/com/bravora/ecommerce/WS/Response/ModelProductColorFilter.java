/*
 * Holds one color choice for a filter list: a color name, its id, and a selection flag that starts
 * false on every new object. It is Serializable, so it can be written out with Java serialization.
 */
package com.bravora.ecommerce.WS.Response;

import java.io.Serializable;

public class ModelProductColorFilter implements Serializable {
    private String color;
    private String color_id;

    /**
     * The flag is public and also has accessors, so a direct write and setIsSelected change the
     * same value.
     */
    public boolean isSelected = false;

    public ModelProductColorFilter(String color, String color_id) {
        this.color = color;
        this.color_id = color_id;
    }

    public ModelProductColorFilter() {
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;

    }

    public String getColorId() {
        return color_id;
    }

    public void setColorId(String color_id) {
        this.color_id = color_id;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
