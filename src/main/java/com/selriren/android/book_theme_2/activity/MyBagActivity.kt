/*
 * Shows the user's cart from the server and sends quantity changes and removals back to it. Each
 * request starts through NetworkAPICall with an endpoint constant as its key; getAPIB builds the
 * encrypted body for that key, and SuccessCallBack handles the reply by the same key. The rows
 * report through clickItemCount and the remove lambda, which store the item in changedItem or
 * deleteId first, because getAPIB reads those fields instead of taking arguments.
 */
package com.selriren.android.book_theme_2.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selriren.android.EncryptionModel.EncryptionData
import com.selriren.android.R
import com.selriren.android.Utils.AES
import com.selriren.android.Utils.Helper
import com.selriren.android.Utils.Network.APIInterface
import com.selriren.android.Utils.Network.NetworkCall
import com.selriren.android.book_theme_2.CartItemCount
import com.selriren.android.book_theme_2.adapter.BagCartAdapter
import com.selriren.android.book_theme_2.models.Cartdata
import com.selriren.android.feeds.showToast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import retrofit2.Call

/**
 * The user's bag: the cart items from the server, with quantity changes and deletion.
 */
class MyBagActivity : AppCompatActivity(), NetworkCall.MyNetworkCallBack, CartItemCount {
    /**
     * Handed to the adapter at creation; after a removal this list is filtered to get the rows
     * that stay.
     */
    private val cartList: MutableList<Cartdata> = ArrayList()
    private lateinit var bagCartAdapter: BagCartAdapter
    private lateinit var networkCall: NetworkCall
    private var changedItem: Cartdata? = null
    private var deleteId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_bag)
        networkCall = NetworkCall(this, this)
        bagCartAdapter = BagCartAdapter(this, cartList, this) { id ->
            deleteId = id
            networkCall.NetworkAPICall(REMOVE_CART_ITEM, "", false, false)
        }
        val cartRV = findViewById<RecyclerView>(R.id.cartRV)
        cartRV.layoutManager = LinearLayoutManager(this)
        cartRV.adapter = bagCartAdapter
        // First cart load; the only other load follows a successful quantity update.
        networkCall.NetworkAPICall(GET_CART, "", true, false)
    }

    override fun clickItemCount(cartdata: Cartdata) {
        changedItem = cartdata
        networkCall.NetworkAPICall(UPDATE_CART_QUANTITY, "", false, false)
    }

    override fun getAPIB(apitype: String?, typeApi: String?, service: APIInterface?): Call<String>? {
        val data = EncryptionData()
        return when (apitype) {
            GET_CART -> service?.getCartData(AES.encrypt(Gson().toJson(data)))
            REMOVE_CART_ITEM -> {
                data.id = deleteId
                service?.removeCartItem(AES.encrypt(Gson().toJson(data)))
            }
            UPDATE_CART_QUANTITY -> {
                // changedItem is set by clickItemCount before every quantity request, so the !!
                // holds on this path; the quantity travels as the item's own string.
                data.id = changedItem!!.id
                data.setQuantity(changedItem!!.quantity)
                service?.updateCartQuantity(AES.encrypt(Gson().toJson(data)))
            }
            else -> null
        }
    }

    override fun SuccessCallBack(jsonObject: JSONObject?, apitype: String?, typeApi: String?, showprogress: Boolean) {
        // the delete dialog of the cart row leaves a progress dialog open until the server answers
        Helper.dismissProgressDialog()
        // jsonObject!! throws on a null reply; any status other than the exact string "true", a
        // missing one included, is handled as failure.
        if (jsonObject!!.optString("status") != "true") {
            showToast(this, jsonObject.optString("message"))
            // A failed cart load empties the list so rows from an earlier load do not stay on
            // screen.
            if (apitype == GET_CART) bagCartAdapter.updateData(ArrayList())
            return
        }
        when (apitype) {
            GET_CART -> {
                // The TypeToken keeps the List<Cartdata> element type, which erasure would drop
                // from a plain class literal.
                val list: List<Cartdata> = Gson().fromJson(
                    jsonObject.getJSONArray("data").toString(),
                    object : TypeToken<List<Cartdata>>() {}.type
                )
                bagCartAdapter.updateData(ArrayList(list))
            }
            REMOVE_CART_ITEM -> {
                // Every row whose id equals deleteId is dropped, so duplicates of that id all go
                // at once.
                bagCartAdapter.updateData(cartList.filter { it.id != deleteId })
            }
            // The whole cart is fetched again instead of editing the row in place.
            UPDATE_CART_QUANTITY -> networkCall.NetworkAPICall(GET_CART, "", true, false)
        }
    }

    override fun ErrorCallBack(jsonstring: String?, apitype: String?, typeApi: String?) {
        Helper.dismissProgressDialog()
        showToast(this, jsonstring ?: "")
    }

    companion object {
        const val GET_CART = "https://api.example/index.php/data_model/cart/get_cart"
        const val REMOVE_CART_ITEM = "https://api.example/index.php/data_model/cart/remove_cart_item"
        const val UPDATE_CART_QUANTITY = "https://api.example/index.php/data_model/cart/update_cart_quantity"
    }
}
