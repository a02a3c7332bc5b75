/*
 * Holds carrier entries as title, description and detail strings with getters and setters. Two
 * static lists of entries, all items and selected items, are shared by any class that reads or
 * replaces them.
 */
package fotos.stranger.mobile.number.finder.ltd.model;

import java.util.ArrayList;

public class CarrierData {
    public static class CarrierItem{
        String title="";
        String description="";
        String detail="";
        /**
         * setSelectedItems assigns the reference without copying, so later changes to the passed
         * list show through selectedItems.
         */
        public static ArrayList<CarrierItem> allItems=new ArrayList<>();
        public static ArrayList<CarrierItem> selectedItems=new ArrayList<>();

        public static void setSelectedItems(ArrayList<CarrierItem> selectedItems) {
            CarrierItem.selectedItems = selectedItems;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
