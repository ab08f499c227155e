// Stand-in for the maker's network SDK: a request's callback.
package com.xmiles.tool.network.response;

public interface IResponse<T> {
    void onSuccess(T result);

    void onFailure(String message);
}
