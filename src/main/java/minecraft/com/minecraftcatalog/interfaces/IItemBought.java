/*
 * Callback that reports a purchase together with its integer price.
 */
package minecraft.com.minecraftcatalog.interfaces;

public interface IItemBought {

    void onItemBought(int price);
}
