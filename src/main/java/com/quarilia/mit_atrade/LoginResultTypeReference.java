/*
 * fastjson type token for List<Map<String, String>>, letting LoginTask parse DATAS into a typed
 * list in spite of erasure.
 */
package com.quarilia.mit_atrade;

import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

final class LoginResultTypeReference extends TypeReference<List<Map<String, String>>> {

    final LoginHelper.LoginTask owner;

    LoginResultTypeReference(LoginHelper.LoginTask subClass) {
        super();
        this.owner = subClass;
    }
}
