/*
 * Callback that receives a loaded list of Country entries.
 */
package com.alvetor.arsenal.interfaces;

import com.alvetor.arsenal.models.login.Country;

import java.util.List;

public interface CountriesConsumer {

    void accept(List<Country> countries);
}
