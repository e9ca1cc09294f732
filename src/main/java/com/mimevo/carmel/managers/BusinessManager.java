/*
 * Wraps each server endpoint the app calls in one method. Each method fills a string-to-string map
 * of request parameters and passes it, with an HTTP verb and an endpoint name, to
 * ConnectionManager.doRequest along with an anonymous callback. On success that callback turns the
 * response's toString() into a model class with Gson and hands the model and message to the
 * caller's ApiCallResponse; on failure it forwards the message unchanged. Several methods read the
 * user id from a login object saved in shared preferences, or from Utils, rather than taking it as
 * an argument, so a login must be saved before they run. Every method is void, so results only
 * ever arrive through the callback.
 */
package com.mimevo.carmel.managers;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.google.gson.Gson;
import com.mimevo.carmel.helpers.LanguageHelper;
import com.mimevo.carmel.helpers.SharedPrefConstants;
import com.mimevo.carmel.helpers.SharedPreferencesHelper;
import com.mimevo.carmel.interfaces.ApiCallResponse;
import com.mimevo.carmel.models.AddToCartModel;
import com.mimevo.carmel.models.CheckOutDataModel;
import com.mimevo.carmel.models.GenricModel;
import com.mimevo.carmel.models.ImageSliderModel;
import com.mimevo.carmel.models.ItemsModel;
import com.mimevo.carmel.models.LoginRegisterModel;
import com.mimevo.carmel.models.LookupsModel;
import com.mimevo.carmel.models.MainCatigoryModel;
import com.mimevo.carmel.models.MyAddressModel;
import com.mimevo.carmel.models.ProductCategoriesModel;
import com.mimevo.carmel.models.ProductItemByType;
import com.mimevo.carmel.models.ProductSubItemModel;
import com.mimevo.carmel.models.RecentOrderModel;
import com.mimevo.carmel.models.SearchIndexesModel;
import com.mimevo.carmel.models.SearchItemModel;
import com.mimevo.carmel.models.SearchItemsModel;
import com.mimevo.carmel.models.SelectedImageModel;
import com.mimevo.carmel.models.UrlUPloadModel;
import com.mimevo.carmel.models.UserCartModel;
import com.mimevo.carmel.utilities.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields, so an instance carries no state between calls. Each method builds its own
 * parameter map and its own Gson instance, and callers can share one instance or create one per
 * request.
 */
public class BusinessManager {

    /**
     * Sends an image as a base64 string with its original file name. The reply is parsed as a
     * UrlUPloadModel.
     */
    public void UploadFile(Context context, SelectedImageModel model, ApiCallResponse callResponse) {
        Map<String, String> params = new HashMap<>();
        // The SelectedImageModel must already hold the encoded image; this method does no encoding
        // or size check of its own.
        params.put("base64",model.getImageBase64());
        params.put("name",model.getOriginalName());

        ConnectionManager.doRequest(context, "POST", "UploadFile", params, new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                // Parsing comes first, so a Gson parse exception leaves this callback before the
                // caller is told anything. The exception is not caught here and propagates to
                // whatever invoked onSuccess. The same order holds in every callback below that
                // has no try block.
                UrlUPloadModel uploadModel = new Gson().fromJson(response.toString(), UrlUPloadModel.class);
                callResponse.onSuccess(uploadModel, message);
                Log.e("UploadFile", "UploadFile >>> " + message + "  >>>>  " + response);
            }

            @Override
            public void onFailure(String message) {
                callResponse.onFailure(message);
                Log.wtf("UploadFile", "" + message);
            }
        });

    }

    /**
     * Adds one item to the current user's cart. Every value, the quantity and page count included,
     * travels as a string, so callers convert numbers themselves, for example qty "2" and pages
     * "40".
     */
    public void addUserCart(Context context, String itemId, String pages, String pageSizeId, String title, String subtitle, String note, String coverPage, String qty, ApiCallResponse callResponse) {

        Map<String, String> params = new HashMap<>();
        // The user id comes from Utils rather than from the saved login object that requestOrder
        // and the address methods use.
        params.put("userId",new Utils().getUserID(context));
        params.put("itemId",itemId);
        params.put("qty",qty);
        params.put("pages",pages);
        params.put("pageSizeId",pageSizeId);
        params.put("title",title);
        params.put("subtitle",subtitle);
        params.put("note",note);
        params.put("coverPage",coverPage);
        // colorId is always the fixed value 2, whatever the arguments; it cannot be changed
        // without changing this line.
        params.put("colorId","2");

        ConnectionManager.doRequest(context, "POST", "AddUserCart", params, new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                AddToCartModel model = new Gson().fromJson(response.toString(), AddToCartModel.class);
                callResponse.onSuccess(model, message);
                Log.e("AddUserCart", "AddUserCart >>> " + message + "  >>>>  " + response);
            }

            @Override
            public void onFailure(String message) {
                callResponse.onFailure(message);
                Log.wtf("AddUserCart", "" + message);
            }
        });
    }

    /**
     * Fetches the cart for the user id supplied by Utils, with no other parameters, and parses the
     * reply as a UserCartModel.
     */
    public void getUserCart(Context context, ApiCallResponse callResponse) {
        Map<String, String> params = new HashMap<>();
        params.put("userId",new Utils().getUserID(context));
        ConnectionManager.doRequest(context, "POST", "GetUserCart", params, new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                UserCartModel model = new Gson().fromJson(response.toString(), UserCartModel.class);
                callResponse.onSuccess(model, message);
                Log.e("getUserCart", "AddUserCart >>> " + message + "  >>>>  " + response);
            }

            @Override
            public void onFailure(String message) {
                callResponse.onFailure(message);
                Log.wtf("getUserCart", "" + message);
            }
        });
    }

    /**
     * Issues the same GET SearchItems request with the same single parameter as searchItemAPi. The
     * difference is the model: this one parses the reply as SearchItemsModel, so the caller must
     * cast to the matching class.
     */
    public void getSearchItem(Context context, String searchKey, ApiCallResponse callResponse) {
        Map<String, String> params = new HashMap<>();
        params.put("searchKey", searchKey);
        ConnectionManager.doRequest(context, "GET", "SearchItems", params, new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                // The caller's onSuccess runs before the log line, so if the caller throws, the
                // response is never logged.
                SearchItemsModel model = new Gson().fromJson(response.toString(), SearchItemsModel.class);
                callResponse.onSuccess(model, message);
                Log.e("SearchItems", "SearchItems >>> " + message + "  >>>>  " + response);
            }

            @Override
            public void onFailure(String message) {
                callResponse.onFailure(message);
                Log.wtf("SearchItems", "" + message);
            }
        });
    }


    /**
     * Sends an empty parameter map; the endpoint name alone selects the data, which is parsed as
     * an ImageSliderModel.
     */
    public void getSliderItems(Context context, ApiCallResponse callResponse) {
        Map<String, String> params = new HashMap<>();
        ConnectionManager.doRequest(context, "GET", "GetSliderItems", params, new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                ImageSliderModel model = new Gson().fromJson(response.toString(), ImageSliderModel.class);
                callResponse.onSuccess(model, message);
                Log.e("GetSliderItems", "GetSliderItems >>> " + message + "  >>>>  " + response);
            }

            @Override
            public void onFailure(String message) {
                callResponse.onFailure(message);
                Log.wtf("GetSliderItems", "" + message);
            }
        });
    }


    /**
     * Removes one cart entry, identified by its cart-entry id and not by the item id used in
     * addUserCart. The reply is parsed as a GenricModel.
     */
    public void RemoveCartItem(Context context, String itemCartId, ApiCallResponse callResponse) {
        Map<String, String> params = new HashMap<>();
        params.put("itemCartId", itemCartId);
        ConnectionManager.doRequest(context, "POST", "RemoveCartItem", params, new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                GenricModel model = new Gson().fromJson(response.toString(), GenricModel.class);
                callResponse.onSuccess(model, message);
                Log.e("RemoveCartItem", "RemoveCartItem >>> " + message + "  >>>>  " + response);
            }

            @Override
            public void onFailure(String message) {
                callResponse.onFailure(message);
                Log.wtf("RemoveCartItem", "" + message);
            }
        });
    }

    /**
     * Posts only the email address. The GenricModel reply reaches the caller as-is; this method
     * does not inspect it for success.
     */
    public void forgetPasswordApiCall(Context context, String email, ApiCallResponse callResponse) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        ConnectionManager.doRequest(context, "POST", "ForgetPassword", params, new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                GenricModel model = new Gson().fromJson(response.toString(), GenricModel.class);
                callResponse.onSuccess(model, message);
                Log.e("RemoveCartItem", "ForgetPassword >>> " + message + "  >>>>  " + response);
            }

            @Override
            public void onFailure(String message) {
                callResponse.onFailure(message);
                Log.wtf("RemoveCartItem", "" + message);
            }
        });
    }

    /**
     * Takes no parameters and parses the grouped listing as a MainCatigoryModel.
     */
    public void getGroupedItems(Context context, ApiCallResponse callResponse) {

        Map<String, String> params = new HashMap<>();

        ConnectionManager.doRequest(context, "GET", "GetGroupedItems", params, new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                MainCatigoryModel model = new Gson().fromJson(response.toString(), MainCatigoryModel.class);
                callResponse.onSuccess(model, message);
                Log.e("getGroupedItems", "GetGroupedItems >>> " + message + "  >>>>  " + response);
            }

            @Override
            public void onFailure(String message) {
                callResponse.onFailure(message);
                Log.wtf("getGroupedItems", "" + message);
            }
        });
    }




    /**
     * Duplicates getSearchItem's request but parses the reply into SearchItemModel. Because both
     * use the same endpoint and key, either can serve a search box, as long as the caller expects
     * the right model.
     */
    public void searchItemAPi(Context context, String searchKey, ApiCallResponse callResponse) {
        Map<String, String> params = new HashMap<>();
        params.put("searchKey", searchKey);
        ConnectionManager.doRequest(context, "GET", "SearchItems", params, new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                SearchItemModel model = new Gson().fromJson(response.toString(), SearchItemModel.class);
                callResponse.onSuccess(model, message);
                Log.e("SearchItemModel", "SearchItems >>> " + message + "  >>>>  " + response);
            }

            @Override
            public void onFailure(String message) {
                callResponse.onFailure(message);
                Log.wtf("SearchItemModel", "" + message);
            }
        });
    }



    /**
     * Requests the full category list with no paging parameters and parses it as a
     * ProductCategoriesModel.
     */
    public void GetCategoriesProduct(Context context, ApiCallResponse callResponse) {
        Map<String, String> params = new HashMap<>();
        ConnectionManager.doRequest(context, "GET", "GetCategories", params, new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                ProductCategoriesModel model = new Gson().fromJson(response.toString(), ProductCategoriesModel.class);
                callResponse.onSuccess(model, message);
                Log.e("GetCategoriesProduct", "GetCategories >>> " + message + "  >>>>  " + response);
            }

            @Override
            public void onFailure(String message) {
                callResponse.onFailure(message);
                Log.wtf("GetCategoriesProduct", "" + message);
            }
        });
    }

    /**
     * Calls the GetProviderTypes endpoint and parses the reply as an ItemsModel.
     */
    public void GetItemsProduct(Context context, ApiCallResponse callResponse) {
        Map<String, String> params = new HashMap<>();
        // Paging is fixed at page 1 with 100 rows, so only the first 100 entries can ever come
        // back through this method.
        params.put("rowCount","100");
        params.put("page","1");
        ConnectionManager.doRequest(context, "GET", "GetProviderTypes", params, new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                ItemsModel model = new Gson().fromJson(response.toString(), ItemsModel.class);
                callResponse.onSuccess(model, message);
                Log.e("GetItemsProduct", "GetProviderTypes >>> " + message + "  >>>>  " + response);
            }

            @Override
            public void onFailure(String message) {
                callResponse.onFailure(message);
                Log.wtf("GetItemsProduct", "" + message);
            }
        });
    }

    /**
     * Uses the same fixed paging as GetItemsProduct, page 1 with 100 rows, plus the productType
     * filter passed by the caller. The reply is parsed as a ProductSubItemModel.
     */
    public void GetItemsSubProduct(Context context,String productType, ApiCallResponse callResponse) {
        Map<String, String> params = new HashMap<>();
        params.put("rowCount","100");
        params.put("page","1");
        params.put("productType",productType);
        ConnectionManager.doRequest(context, "GET", "GetItemsByProductType", params, new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                ProductSubItemModel model = new Gson().fromJson(response.toString(), ProductSubItemModel.class);
                callResponse.onSuccess(model, message);
                Log.e("GetItemsByProductType", "GetItemsByProductType >>> " + message + "  >>>>  " + response);
            }

            @Override
            public void onFailure(String message) {
                callResponse.onFailure(message);
                Log.wtf("GetItemsProduct", "" + message);
            }
        });
    }


    /**
     * Registration sends all six user fields exactly as given; no field is validated or trimmed
     * here. The reply is a LoginRegisterModel, which callers can save for later methods that read
     * the stored login.
     */
    public void userRegister(Context context, String userName, String password, String email,
                             String firstName, String lastName, String mobileNumber, ApiCallResponse callResponse) {
        Map<String, String> params = new HashMap<>();
        params.put("userName", userName);
        params.put("password", password);
        params.put("email", email);
        params.put("firstName", firstName);
        params.put("lastName",lastName);
        params.put("mobileNumber", mobileNumber);

        ConnectionManager.doRequest(context, "POST", "RegisterUser", params, new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {

                LoginRegisterModel model = new Gson().fromJson(response.toString(), LoginRegisterModel.class);
                callResponse.onSuccess(model, message);
                Log.e("userRegister", "RegisterUser >>> " + message + "  >>>>  " + response);
            }

            @Override
            public void onFailure(String message) {
                callResponse.onFailure(message);
                Log.wtf("userRegister", "" + message);
            }
        });
    }


    /**
     * Login posts the user name and password and returns a LoginRegisterModel. The methods below
     * that read SharedPrefConstants.loginObject depend on a model like this having been stored
     * after a successful call.
     */
    public void userLogin(Context context, String userName, String password, ApiCallResponse callResponse) {
        Map<String, String> params = new HashMap<>();
        params.put("userName", userName);
        params.put("password", password);
        ConnectionManager.doRequest(context, "POST", "Login", params, new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                LoginRegisterModel model = new Gson().fromJson(response.toString(), LoginRegisterModel.class);
                callResponse.onSuccess(model, message);
                Log.e("userLogin", "Login >>> " + message + "  >>>>  " + response);
            }

            @Override
            public void onFailure(String message) {
                callResponse.onFailure(message);
                Log.wtf("userLogin", "" + message);
            }
        });
    }


    /**
     * Takes no parameters and parses the reply as a LookupsModel.
     */
    public void getAllLookupsItems(Context context, ApiCallResponse callResponse) {
        Map<String, String> params = new HashMap<>();
        ConnectionManager.doRequest(context, "GET", "GetAllLookups", params, new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                // Parsing, the caller's onSuccess and the log all run inside this try. If any of
                // them throws, only a stack trace is printed; after a parse error the caller gets
                // neither onSuccess nor onFailure.
                try {
                    LookupsModel model = new Gson().fromJson(response.toString(), LookupsModel.class);
                    callResponse.onSuccess(model, message);
                    Log.e("getAllLookupsItems", "GetAllLookups >>> " + message + "  >>>>  " + response);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String message) {
                callResponse.onFailure(message);
                Log.wtf("getAllLookupsItems", "" + message);
            }
        });
    }

    /**
     * Pages through items of one type, 20 rows per request. The caller supplies the page number as
     * a string and keeps track of it, for example "1" for the first request and "2" for the next.
     */
    public void getItemsByType(Context context, String itemType, String page, ApiCallResponse callResponse) {
        Map<String, String> params = new HashMap<>();
        params.put("itemType", itemType);
        params.put("rowCount", "20");
        params.put("page", page);
        ConnectionManager.doRequest(context, "GET", "GetItemsByType", params, new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                ProductItemByType model = new Gson().fromJson(response.toString(), ProductItemByType.class);
                callResponse.onSuccess(model, message);
                Log.e("GetItemsByType", "GetItemsByType >>> " + message + "  >>>>  " + response);
            }

            @Override
            public void onFailure(String message) {
                callResponse.onFailure(message);
                Log.wtf("GetItemsByType", "" + message);
            }
        });
    }


    /**
     * Same paging scheme as getItemsByType, 20 rows per request with a caller-supplied page, but
     * filtered by sub-category. The reply uses the same ProductItemByType model.
     */
    public void getItemsBySubCategory(Context context, String itemSubCategory, String page, ApiCallResponse callResponse) {
        Map<String, String> params = new HashMap<>();
        params.put("itemSubCategory", itemSubCategory);
        params.put("rowCount", "20");
        params.put("page", page);
        ConnectionManager.doRequest(context, "GET", "GetItemsBySubCategory", params, new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                ProductItemByType model = new Gson().fromJson(response.toString(), ProductItemByType.class);
                callResponse.onSuccess(model, message);
                Log.e("getItemsBySubCategory", "GetItemsBySubCategory >>> " + message + "  >>>>  " + response);
            }

            @Override
            public void onFailure(String message) {
                callResponse.onFailure(message);
                Log.wtf("getItemsBySubCategory", "" + message);
            }
        });
    }


    /**
     * Sends the sub-category and paging parameters as a GET to the AddWishlist endpoint and parses
     * the reply with the same ProductItemByType model as the listing methods.
     */
    public void getWishList(Context context, String itemSubCategory, String page, ApiCallResponse callResponse) {
        Map<String, String> params = new HashMap<>();
        params.put("itemSubCategory", itemSubCategory);
        params.put("rowCount", "20");
        params.put("page", page);
        ConnectionManager.doRequest(context, "GET", "AddWishlist", params, new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                ProductItemByType model = new Gson().fromJson(response.toString(), ProductItemByType.class);
                callResponse.onSuccess(model, message);
                Log.e("getItemsBySubCategory", "AddWishlist >>> " + message + "  >>>>  " + response);
            }

            @Override
            public void onFailure(String message) {
                callResponse.onFailure(message);
                Log.wtf("getItemsBySubCategory", "" + message);
            }
        });
    }

    /**
     * Third variant of the paged listing, 20 rows per request, filtered by category and sharing
     * the ProductItemByType model.
     */
    public void getItemsByCategory(Context context, String itemCategory, String page, ApiCallResponse callResponse) {
        Map<String, String> params = new HashMap<>();
        params.put("itemCategory", itemCategory);
        params.put("rowCount", "20");
        params.put("page", page);
        ConnectionManager.doRequest(context, "GET", "GetItemsByCategory", params, new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                // A parse error, or an exception from the caller's onSuccess, is caught and
                // printed, and onFailure is not called.
                try {

                    ProductItemByType model = new Gson().fromJson(response.toString(), ProductItemByType.class);
                    callResponse.onSuccess(model, message);
                    Log.e("GetItemsByType", "GetItemsByType >>> " + message + "  >>>>  " + response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                callResponse.onFailure(message);
                Log.wtf("GetItemsByType", "" + message);
            }
        });
    }

    /**
     * Takes no parameters and parses the reply as a SearchIndexesModel.
     */
    public void getSearchIndices(Context context, ApiCallResponse callResponse) {
        Map<String, String> params = new HashMap<>();
        ConnectionManager.doRequest(context, "GET", "GetSearchIndices", params, new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                // Any exception here, such as a body that fails to parse, reaches the caller's
                // onFailure.
                try {
                    SearchIndexesModel model = new Gson().fromJson(response.toString(), SearchIndexesModel.class);
                    callResponse.onSuccess(model, message);
                    Log.e("GetSearchIndices", "GetSearchIndices >>> " + message + "  >>>>  " + response);

                } catch (Exception e) {
                    // Because the caller's onSuccess also runs inside the try, a caller that
                    // throws gets onFailure right after onSuccess. The message is the exception's
                    // toString(), which is its class name followed by its message.
                    callResponse.onFailure(e.toString());
                }
            }

            @Override
            public void onFailure(String message) {
                callResponse.onFailure(message);
                Log.wtf("GetSearchIndices", "" + message);
            }
        });
    }


    /**
     * Confirms the cart for checkout against one delivery address. The reply is parsed as a
     * CheckOutDataModel.
     */
    public void requestOrder(Context context,String userAddressId, ApiCallResponse callResponse) {
        // The stored login object and its data are dereferenced with no check, so this must only
        // run after a login model has been saved under loginObject. The same holds wherever this
        // read is repeated below.
        LoginRegisterModel loginModel = SharedPreferencesHelper.getSharedPreferencesObject(context, SharedPrefConstants.loginObject, LoginRegisterModel.class);
        Map<String, String> params = new HashMap<>();
        params.put("userId", loginModel.getData().getId());
        // The note is always sent empty; this method has no way to pass a note through.
        params.put("note", "");
        params.put("userAddressId", userAddressId);
        ConnectionManager.doRequest(context, "POST", "ConfirmUserCart", params, new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                CheckOutDataModel model = new Gson().fromJson(response.toString(), CheckOutDataModel.class);
                callResponse.onSuccess(model, message);
                Log.e("ConfirmUserCart", "ConfirmUserCart >>> " + message + "  >>>>  " + response);
            }

            @Override
            public void onFailure(String message) {
                callResponse.onFailure(message);
                Log.wtf("ConfirmUserCart", "" + message);
            }
        });
    }


    /**
     * Confirms payment for the order whose id was saved earlier under the "payment_id" preference.
     * The reply is parsed with the same CheckOutDataModel as requestOrder.
     */
    public void ConfirmPaymentApi(Context context, ApiCallResponse callResponse) {
        LoginRegisterModel loginModel = SharedPreferencesHelper.getSharedPreferencesObject(context, SharedPrefConstants.loginObject, LoginRegisterModel.class);
        Map<String, String> params = new HashMap<>();
        // If nothing was saved under "payment_id", the default empty string is sent as orderId.
        // That preference must therefore be written before this is called.
        params.put("orderId", SharedPreferencesHelper.getSharedPreferencesString(context, "payment_id",""));
        ConnectionManager.doRequest(context, "POST", "ConfirmPayment", params, new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                CheckOutDataModel model = new Gson().fromJson(response.toString(), CheckOutDataModel.class);
                callResponse.onSuccess(model, message);
                Log.e("ConfirmPayment", "ConfirmPayment >>> " + message + "  >>>>  " + response);
            }

            @Override
            public void onFailure(String message) {
                callResponse.onFailure(message);
                Log.wtf("ConfirmUserCart", "" + message);
            }
        });
    }

    /**
     * Updates the profile of the logged-in user. The user id comes from the stored login; the
     * other six fields are sent exactly as given, the password included.
     */
    public void apiEditUser(Context context, String userName, String password, String email,
                            String firstName, String lastName, String mobileNumber,
                            ApiCallResponse callResponse) {


        // Reads the saved login only to get the id; the name and email it holds are not compared
        // with or merged into the new values.
        LoginRegisterModel loginModel = SharedPreferencesHelper.getSharedPreferencesObject(context, SharedPrefConstants.loginObject, LoginRegisterModel.class);

        Map<String, String> params = new HashMap<>();
        params.put("userId", loginModel.getData().getId());
        params.put("userName", userName);
        params.put("password", password);
        params.put("email", email);
        params.put("firstName", firstName);
        params.put("lastName", lastName);
        params.put("mobileNumber", mobileNumber);


        ConnectionManager.doRequest(context, "POST", "EditUser", params, new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                // The response is a LoginRegisterModel, the same shape as login and register.
                LoginRegisterModel model = new Gson().fromJson(response.toString(), LoginRegisterModel.class);
                callResponse.onSuccess(model, message);
                Log.e("ConfirmUserCart", "ConfirmUserCart >>> " + message + "  >>>>  " + response);
            }

            @Override
            public void onFailure(String message) {
                callResponse.onFailure(message);
                Log.wtf("ConfirmUserCart", "" + message);
            }
        });
    }


    /**
     * Lists the logged-in user's addresses and parses them as a MyAddressModel. The stored login
     * must be present.
     */
    public void myAddressRequest(Context context, ApiCallResponse callResponse) {


        LoginRegisterModel loginModel = SharedPreferencesHelper.getSharedPreferencesObject(context, SharedPrefConstants.loginObject, LoginRegisterModel.class);

        Map<String, String> params = new HashMap<>();
        params.put("userId", loginModel.getData().getId());

        ConnectionManager.doRequest(context, "GET", "GetUserAddresses", params, new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                MyAddressModel addressModel = new Gson().fromJson(response.toString(), MyAddressModel.class);
                callResponse.onSuccess(addressModel, message);
                Log.e("GetUserAddresses", "GetUserAddresses >>> " + message + "  >>>>  " + response);
            }

            @Override
            public void onFailure(String message) {
                callResponse.onFailure(message);
                Log.wtf("ConfirmUserCart", "" + message);
            }
        });
    }


    /**
     * Removes an address by its id alone, without a user id, and parses the reply as a
     * GenricModel.
     */
    public void deleteUserAddress(Context context, String userAddressId, ApiCallResponse callResponse) {
        Map<String, String> params = new HashMap<>();
        params.put("userAddressId", userAddressId);
        ConnectionManager.doRequest(context, "POST", "RemoveUserAddress", params, new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                GenricModel model = new Gson().fromJson(response.toString(), GenricModel.class);
                callResponse.onSuccess(model, message);
                Log.e("deleteUserAddress", "RemoveUserAddress >>> " + message + "  >>>>  " + response);
            }

            @Override
            public void onFailure(String message) {
                callResponse.onFailure(message);
                Log.wtf("deleteUserAddress", "" + message);
            }
        });
    }

    /**
     * Creates an address for the logged-in user from nine caller-supplied text fields plus the
     * stored user id.
     */
    public void addUserAddress(Context context, String address1, String address2, String country, String city, String postalCode, String area, String streetNumber,
                               String title,
                               String addressDetails, ApiCallResponse callResponse) {

        // Dereferenced without a check, so a saved login is a precondition here too.
        LoginRegisterModel loginModel = SharedPreferencesHelper.getSharedPreferencesObject(context, SharedPrefConstants.loginObject, LoginRegisterModel.class);


        Map<String, String> params = new HashMap<>();
        params.put("userId", loginModel.getData().getId());
        // fixed coordinates are sent for every address
        params.put("long", "31.9539");
        params.put("lat", "35.9106");
        params.put("address1", address1);
        params.put("address2", address2);
        params.put("country", country);
        params.put("city", city);
        params.put("postalCode", postalCode);
        params.put("area", area);
        params.put("streetNumber", streetNumber);
        params.put("title", title);
        params.put("addressDetails", addressDetails);


        ConnectionManager.doRequest(context, "POST", "AddUserAddress", params, new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                GenricModel model = new Gson().fromJson(response.toString(), GenricModel.class);
                callResponse.onSuccess(model, message);
                Log.e("AddUserAddress", "AddUserAddress >>> " + message + "  >>>>  " + response);
            }

            @Override
            public void onFailure(String message) {
                callResponse.onFailure(message);
                Log.wtf("AddUserAddress", "" + message);
            }
        });
    }


    /**
     * Edits an existing address identified by userAddressId. Unlike addUserAddress it sends no
     * userId and reads no saved login.
     */
    public void updateAddress(Context context, String userAddressId, String address1, String address2, String country, String city, String postalCode, String area, String streetNumber,
                              String title,
                              String addressDetails, ApiCallResponse callResponse) {


        Map<String, String> params = new HashMap<>();
        params.put("userAddressId", userAddressId);
        // Uses the same fixed long and lat strings as addUserAddress, so an update never sends a
        // position taken from the arguments.
        params.put("long", "31.9539");
        params.put("lat", "35.9106");
        params.put("address1", address1);
        params.put("address2", address2);
        params.put("country", country);
        params.put("city", city);
        params.put("postalCode", postalCode);
        params.put("area", area);
        params.put("streetNumber", streetNumber);
        params.put("title", title);
        params.put("addressDetails", addressDetails);


        ConnectionManager.doRequest(context, "POST", "UpdateUserAddress", params, new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                GenricModel model = new Gson().fromJson(response.toString(), GenricModel.class);
                callResponse.onSuccess(model, message);
                Log.e("UpdateUserAddress", "UpdateUserAddress >>> " + message + "  >>>>  " + response);
            }

            @Override
            public void onFailure(String message) {
                callResponse.onFailure(message);
                Log.wtf("UpdateUserAddress", "" + message);
            }
        });
    }


    /**
     * Places an order for the logged-in user. The reply is parsed as a GenricModel.
     */
    public void confirmOrder(Context context, String usedPoint, String orderItemsJson, ApiCallResponse callResponse) {

        LoginRegisterModel loginModel = SharedPreferencesHelper.getSharedPreferencesObject(context, SharedPrefConstants.loginObject, LoginRegisterModel.class);

        Map<String, String> params = new HashMap<>();

        params.put("userId", loginModel.getData().getId());
        // orderItemsJson is an already-serialised JSON string built by the caller and sent as one
        // plain parameter; this method neither builds nor checks it.
        params.put("orderItemsJson", orderItemsJson);
        params.put("usedPoint", usedPoint);


        // The request goes out as a GET, so the order items travel as an ordinary request
        // parameter like every other value.
        ConnectionManager.doRequest(context, "GET", "ConfirmOrder", params, new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                GenricModel model = new Gson().fromJson(response.toString(), GenricModel.class);
                callResponse.onSuccess(model, message);
                Log.e("confirmOrder", "ConfirmOrder >>> " + message + "  >>>>  " + response);
            }

            @Override
            public void onFailure(String message) {
                callResponse.onFailure(message);
                Log.wtf("confirmOrder", "" + message);
            }
        });
    }

    /**
     * Unlike the other per-user methods, this one takes the user id as an argument, so it does not
     * depend on a saved login. The reply is parsed as a RecentOrderModel.
     */
    public void userRecentOrders(Context context, String userId, ApiCallResponse callResponse) {
        Map<String, String> params = new HashMap<>();
        // The id is sent exactly as passed; a caller can request any user's orders by supplying a
        // different id.
        params.put("userId", userId);
        ConnectionManager.doRequest(context, "GET", "GetUserRecentOrders", params, new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                RecentOrderModel model = new Gson().fromJson(response.toString(), RecentOrderModel.class);
                callResponse.onSuccess(model, message);
                Log.e("userRecentOrders", "GetUserRecentOrders >>> " + message + "  >>>>  " + response);
            }

            @Override
            public void onFailure(String message) {
                callResponse.onFailure(message);
                Log.wtf("userRecentOrders", "" + message);
            }
        });
    }

    /**
     * Registers this device for the logged-in user together with its push token and the current
     * app language. It requires a saved login object.
     */
    public void registerDevice(Context context, ApiCallResponse callResponse) {
        // ANDROID_ID comes from the platform's secure settings and serves as the device
        // identifier.
        String deviceID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String os = "android";
        LoginRegisterModel loginRegisterModel = SharedPreferencesHelper.getSharedPreferencesObject(context,
                SharedPrefConstants.loginObject, LoginRegisterModel.class);


        // The push token is whatever was saved under notificationKey earlier; if none was saved,
        // an empty string is sent and logged.
        String token = SharedPreferencesHelper.getSharedPreferencesString(context, SharedPrefConstants.notificationKey, "");

        Log.d("TokenFireBase",""+token);

        Map<String, String> params = new HashMap<>();
        params.put("userId", loginRegisterModel.getData().getId());
        params.put("deviceId", deviceID);
        params.put("token", token);
        params.put("os", os);
        // The lan key always carries "android", the same text as os, while the actual language
        // goes in languageCode.
        params.put("lan", "android");
        params.put("languageCode", LanguageHelper.getCurrentLanguage(context));
        // The callback parses the reply as a GenricModel and forwards it, and forwards failures
        // unchanged, like the other write calls.
        ConnectionManager.doRequest(context, "POST", "RegisterDevice", params, new ApiCallResponse() {
            @Override
            public void onSuccess(Object response, String message) {
                GenricModel model = new Gson().fromJson(response.toString(), GenricModel.class);
                callResponse.onSuccess(model, message);
                Log.e("registerDevice", "RegisterDevice >>> " + message + "  >>>>  " + response);
            }

            @Override
            public void onFailure(String message) {
                callResponse.onFailure(message);
                Log.wtf("registerDevice", "" + message);
            }
        });
    }


}
