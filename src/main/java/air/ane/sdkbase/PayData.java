package air.ane.sdkbase;

import android.util.SparseArray;

/**
 * The game's product table, filled by init: for each product index its id, description and price
 * in whole yuan.
 */
public class PayData {
    private static final SparseArray<String[]> products = new SparseArray<>();

    /**
     * Reads "index,productId,desc,price" entries separated by ";", e.g. "0,com.x.gem,60 gems,6",
     * replacing the table. An entry without four fields or with a bad number is skipped.
     */
    public static void setProducts(String table) {
        products.clear();
        for (String entry : table.split(";")) {
            String[] fields = entry.split(",", -1);
            if (fields.length != 4) {
                continue;
            }
            for (int i = 0; i < fields.length; i++) {
                fields[i] = fields[i].trim();
            }
            try {
                Integer.parseInt(fields[3]);
                products.put(Integer.parseInt(fields[0]), fields);
            } catch (NumberFormatException ignored) {
            }
        }
    }

    /**
     * The product id, or null when the index has no product.
     */
    public static String getProductIdByIndex(int index) {
        String[] product = products.get(index);
        return product == null ? null : product[1];
    }

    public static String getDescByIndex(int index) {
        String[] product = products.get(index);
        return product == null ? null : product[2];
    }

    /**
     * The price in whole yuan, or 0 when the index has no product.
     */
    public static int getPriceByIndex(int index) {
        String[] product = products.get(index);
        return product == null ? 0 : Integer.parseInt(product[3]);
    }
}
