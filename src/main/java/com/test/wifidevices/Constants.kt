/*
 * Holds mutable string keys and role labels, such as host, client, addresses and manager, for use
 * across the app.
 */
package com.test.wifidevices

object Constants {
    var DEVICE_NAME = "DEVICE_NAME"
    var DEVICE_TYPE = "DEVICE_TYPE"
    var HOST = "Host"
    var CLIENT = "Client"
    var GROUP_OWNER_ADDRESS = "GROUP_OWNER_ADDRESS"
    var CLIENT_ADDRESS = "CLIENT_ADDRESS"
    var MANAGER = "MANAGER"
}
