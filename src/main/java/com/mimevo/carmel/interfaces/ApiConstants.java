/*
 * Fixed string names for service operations, one constant each; as interface fields they are
 * implicitly public, static and final. Each value spells its constant's name, so Login holds
 * "Login".
 */
package com.mimevo.carmel.interfaces;

public interface ApiConstants {

    String AddUserAddress = "AddUserAddress";
    String GetUserAddresses = "GetUserAddresses";
    String GetAllLookups = "GetAllLookups";
    String GetSliderItems = "GetSliderItems";
    String GetUserCart = "GetUserCart";
    String EditUser = "EditUser";
    String AddUserCart = "AddUserCart";
    String Login = "Login";
    String RegisterDevice = "RegisterDevice";
    String RegisterUser = "RegisterUser";
    String RemoveUserAddress = "RemoveUserAddress";
    String RemoveCartItem = "RemoveCartItem";
    String UpdateUserAddress = "UpdateUserAddress";
    String ConfirmUserCart = "ConfirmUserCart";
    String GetUserRecentOrders = "GetUserRecentOrders";
    String RequestOrder = "RequestOrder";
    String SearchItems = "SearchItems";
    String ConfirmPayment ="ConfirmPayment";
    String ConfirmOrder = "ConfirmOrder";
    String ForgetPassword = "ForgetPassword";
    String GetCategories = "GetCategories";
    String GetSearchIndices = "GetSearchIndices";
    String AddWishlist = "AddWishlist";
    String GetItemsByProductType = "GetItemsByProductType";
    String GetItemsByType = "GetItemsByType";
    String GetProviderTypes = "GetProviderTypes";
    String GetItemsBySubCategory = "GetItemsBySubCategory";
    String GetItemsByCategory = "GetItemsByCategory";
    /**
     * Same string as the path that TaskService posts its upload form to.
     */
    String UploadFile = "UploadFile";
    /**
     * This is the only constant whose name differs from its value: the name starts lowercase but
     * the value is "GetGroupedItems".
     */
    String getGroupedItems = "GetGroupedItems";


}
