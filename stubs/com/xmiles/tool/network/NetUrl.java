// Stand-in for the maker's network SDK: a path on the server that property "net.server" names.
package com.xmiles.tool.network;

public class NetUrl {

    public static String build(String path) {
        return System.getProperty("net.server", "http://localhost:8080/") + path;
    }
}
