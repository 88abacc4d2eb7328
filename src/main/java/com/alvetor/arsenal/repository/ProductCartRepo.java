package com.alvetor.arsenal.repository;

import com.alvetor.arsenal.db.factory.HelperFactory;
import com.alvetor.arsenal.models.store.ProductCartModel;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.List;

/**
 * The local cart, kept in the app's database: one line per product variant.
 */
public class ProductCartRepo {

    private static ProductCartRepo instance;

    public static synchronized ProductCartRepo getInstance() {
        if (instance == null) {
            instance = new ProductCartRepo();
        }
        return instance;
    }

    // Asked of the current helper each time, since the helper is replaced when the app restarts.
    private Dao<ProductCartModel, String> dao() throws SQLException {
        return HelperFactory.getHelper().getDao(ProductCartModel.class);
    }

    /** The cart lines of one variant: none or one. */
    public List<ProductCartModel> getProductModelById(String productId) {
        try {
            return dao().queryBuilder().where().eq(ProductCartModel.PRODUCT_ID, new SelectArg(productId)).query();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public void addToCart(ProductCartModel productCartModel) {
        try {
            dao().create(productCartModel);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public void updateProductInCart(ProductCartModel productCartModel) {
        try {
            dao().update(productCartModel);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public List<ProductCartModel> getCartProducts() {
        try {
            return dao().queryForAll();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The number of items in the cart: the quantities of its lines added up. */
    public int getTotalProductCount() {
        int count = 0;
        for (ProductCartModel productCartModel : getCartProducts()) {
            count += productCartModel.getProductQuantity();
        }
        return count;
    }
}
