/*
 * Static shortcuts that forward their arguments unchanged to the mapping constructors, so each
 * call does the same reflective method lookups and fails in the same way.
 */
package com.mp.json;

import com.mp.utils.MPException;

public class JsonMappingFactory {
    private static final String tag = "JsonMappingFactory";

    public static JsonAttribute createAttribute(Object target, String jsonFieldName, String fieldName, Class<?> fieldType)
            throws MPException {
        // Accessor names are derived as "set"/"get" plus StringUtils.toCamelCase(fieldName), and
        // the setter must take exactly fieldType.
        return new JsonAttribute(target, jsonFieldName, fieldName, fieldType);
    }

    public static JsonAttribute createAttributeWithAccessors(Object target, String jsonFieldName, String fieldName,
                                                             String setterName, String getterName, Class<?> fieldType)
            throws MPException {
        // Use this form when the accessor names don't follow the derived set/get naming; fieldName
        // is only stored.
        return new JsonAttribute(target, jsonFieldName, fieldName, setterName, getterName, fieldType);
    }

    /**
     * @param target
     * @param jsonFieldName
     * @param setChildFunc     set method name in Target
     * @param getChildArrayFunc    get method name in Target
     * @param childType
     * @return
     * @throws MPException
     */
    public static JsonChildren createChildren(Object target, String jsonFieldName, String setChildFunc, String getChildArrayFunc,
                                              Class<?> childType) throws MPException {
        // A missing setter is only logged, while a missing getter throws MPException.
        return new JsonChildren(target, jsonFieldName, setChildFunc, getChildArrayFunc, childType);
    }

    public static JsonChildren createChildrenWithFactory(Object target, String jsonFieldName, String fieldName,
                                                         String getterName, Class<?> fieldType, IJsonChildFactory factory)
            throws MPException {
        // Here fieldName, getterName and fieldType become JsonChildren's setChildFunc,
        // getChildArrayFunc and childType, so fieldName must be the name of a setter method.
        return new JsonChildren(target, jsonFieldName, fieldName, getterName, fieldType, factory);
    }

    public static JsonValueMapChildren createValueMapChildrenWithFactory(Object target, String jsonFieldName, String fieldName,
                                                                        Class<?> elementType, IJsonChildFactory factory)
            throws MPException {
        return new JsonValueMapChildren(target, jsonFieldName, fieldName, elementType, factory);
    }


    /**
     * The only factory method that declares no MPException.
     */
    public static JsonValueArray createValueArray(Object target, String jsonFieldName, String fieldName, Class<?> elementType) {
        return new JsonValueArray(target, jsonFieldName, fieldName, elementType);
    }

    public static JsonValueMap createValueMap(Object target, String jsonFieldName, String fieldName, Class<?> elementType)
            throws MPException {
        return new JsonValueMap(target, jsonFieldName, fieldName, elementType);
    }

    public static JsonValueMapChildren createValueMapChildren(Object target, String jsonFieldName, String fieldName, Class<?> elementType)
            throws MPException {
        // Same as createValueMapChildrenWithFactory without a factory argument.
        return new JsonValueMapChildren(target, jsonFieldName, fieldName, elementType);
    }

}
