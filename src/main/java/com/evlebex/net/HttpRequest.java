/*
 * Holds one request's URL, argument array and type; HttpClient reads these package-private fields
 * directly.
 */
package com.evlebex.net;

import com.evlebex.net.model.entity.GoodsItem;

/** One request to the vendor web server; type tells HttpClient what the answer is for. */
public class HttpRequest {
    final String url;
    final GoodsItem[] args;
    final int type;

    public HttpRequest(String url, GoodsItem[] args, int type) {
        this.url = url;
        this.args = args;
        this.type = type;
    }
}
