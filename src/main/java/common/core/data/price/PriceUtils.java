/*
 * Eager singleton whose parsePrice trims and then parses a float. " 3.50 " yields 3.5, while null
 * or text like "abc" yields 0 instead of throwing.
 */
package common.core.data.price;

public class PriceUtils {

    private static final PriceUtils instance = new PriceUtils();

    public static PriceUtils getInstance() {
        return instance;
    }

    /**
     * 金额字符串转数字，为空或格式错误时返回 0
     */
    public float parsePrice(String price) {
        if (price == null) return 0;
        try {
            return Float.parseFloat(price.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
