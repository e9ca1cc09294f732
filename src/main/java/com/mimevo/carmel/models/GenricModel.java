package com.mimevo.carmel.models;

/**
 * Generic status response (ForgetPassword, RegisterDevice, RemoveCartItem, the address calls); nothing reads it.
 */
public class GenricModel {
}
