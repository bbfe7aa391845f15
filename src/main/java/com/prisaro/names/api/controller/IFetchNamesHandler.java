/*
 * Receives either the fetched name list or an error signal from NameManager.fetchNames.
 */
package com.prisaro.names.api.controller;

import com.prisaro.names.api.entity.NameRatingEntity;

import java.util.List;

public interface IFetchNamesHandler {
    void onNamesFetched(List<NameRatingEntity> entities);

    void onNamesFetchError();
}
