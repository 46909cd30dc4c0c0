/*
 * Names BaseResult over SearchProData as its own class, for the clipboard search call.
 */
package com.daltaria.shoppingguide.model.response;

import com.dtk.lib_base.entity.SearchProData;

public class ResponseSearchProDialog extends BaseResult<SearchProData> {
}
