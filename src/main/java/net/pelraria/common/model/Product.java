/*
 * One product id with its point count, listed by ApiClient.getProductList.
 */
package net.pelraria.common.model;

public class Product {
    public String productId;
    public int point;

    public Product(String productId, int point) {
        this.productId = productId;
        this.point = point;
    }
}
