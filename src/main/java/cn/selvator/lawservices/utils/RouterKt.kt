/*
 * Prints the message route's path when run as a standalone entry point.
 */
package cn.selvator.lawservices.utils

fun main() {
    println(Router.Path.MESSAGE.path)
}
