/*
 * Holds one product size and its status string, read back through getName and getStatus, plus a
 * selection flag that starts false; the class is Serializable.
 */
package com.bravora.ecommerce.WS.Response;

import java.io.Serializable;

public class ModelProductSize implements Serializable {
    private String size;
    private String status;

    public boolean isSelected = false;

    public ModelProductSize(String size, String status) {
        this.size = size;
        this.status = status;
    }

    public String getName() {
        return size;
    }

    public String getStatus() {
        return status;
    }
}
