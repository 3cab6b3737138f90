/*
 * Pairs a device MAC address with a user name as an immutable value type.
 */
package com.test.wifidevices

data class UserDetails (
    val macAddress: String,
    val userName: String
)
