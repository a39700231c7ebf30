/*
 * Holds route path constants, each paired with a human-readable description, in a nested enum.
 */
package cn.selvator.lawservices.utils

/**
 *
 * 路由常量值
 *
 */
class Router {

    enum class Path(val path: String, val desc: String) {

        // 消息列表
        MESSAGE(path = "/home/message", desc = "用户消息列表"),

        // 注册
        REGISTER(path = "/user/register", desc = "用户注册");

    }
}
