package com.bratatra.cotyforyou.network.response;

import java.util.List;

/**
 * The company names a new user can choose from.
 */
public class RagioniSocialiResponse extends GenericResponse {

    private List<String> lista;

    public List<String> getLista() {
        return lista;
    }
}
