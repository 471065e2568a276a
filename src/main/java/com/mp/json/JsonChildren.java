/*
 * Maps one JSON key to child objects of a controller in both directions, using reflection on the
 * target's methods. parseInto builds one child per element of a JSONArray and appends each to the
 * collection the getter returns. A single JSONObject becomes one child that is passed to the
 * setter. Children come from the factory when one is set and otherwise from childType's
 * no-argument constructor, and each child fills itself through parseJson. populateFrom writes a
 * nested object for a single parsable or a one-element non-List collection, and a JSONArray
 * otherwise. Failures are rethrown as MPException naming the key and the controller class.
 */
package com.mp.json;

import com.mp.utils.Logger2;
import com.mp.utils.MPException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class describing a JSON children of object
 */
public class JsonChildren extends JsonMapping {
    private final static String tag = JsonChildren.class.getSimpleName();

    /**
     * No-argument method on the target. parseInto treats its result as a mutable Collection to
     * append array children to, and populateFrom writes whatever it returns.
     */
    private Method getter;
    /**
     * One-argument method taking childType. It stays null when the target lacks one, and only the
     * single-object branch of parseInto calls it.
     */
    private Method setter;
    /**
     * Serves both as the setter's exact parameter type and, when there is no factory, as the class
     * instantiated for each child.
     */
    private Class<?> childType;
    /**
     * Null after the five-argument constructor, which makes parseInto fall back to
     * childType.newInstance().
     */
    private IJsonChildFactory factory;

    /**
     * Constructor
     *
     * @param jsonFieldName    the jsonFieldName for the collection in JSON.
     * @param setChildFunc     set set method of array in Json
     * @param getChildArrayFunc the controller method that will get the collection of children from.
     * @param childType        the object type of controller/model for the children. Note that the
     *                         children model must implement {@link IJsonParsable}.
     * @throws MPException
     */
    public JsonChildren(Object target, String jsonFieldName, String setChildFunc, String getChildArrayFunc,
                        Class<?> childType) throws MPException {
        super(jsonFieldName);
        try {
            // getMethod matches the parameter type exactly, so a setter declared with a supertype
            // of childType is not found.
            this.setter = target.getClass().getMethod(setChildFunc, childType);
        } catch (NoSuchMethodException e) {
            // A missing setter only logs a warning. Array input still works through the getter,
            // but a single JSON object then reaches the null setter, and the NullPointerException
            // is wrapped as MPException.
            Logger2.warn(tag, "No Setter is available, setChildFunc: " + setChildFunc
                    + ", childType" + childType + ", Target name :" + target.getClass());
        }
        try {
            // Unlike the setter, the getter is required, and its absence aborts construction.
            this.getter = target.getClass().getMethod(getChildArrayFunc);
            this.childType = childType;
        } catch (NoSuchMethodException e) {
            throw new MPException(e, tag, "Target: " + target.getClass()
                    + ", jsonFieldName: " + jsonFieldName + ", setChildFunc: " + setChildFunc
                    + ", getChildArrayFunc: " + getChildArrayFunc + ", childType" + childType);
        }
    }

    /**
     * Does the same lookups as the five-argument constructor and adds a factory that decides how
     * each child is built from its JSON object.
     */
    public JsonChildren(Object target, String jsonFieldName, String setChildFunc, String getChildArrayFunc, Class<?> childType, IJsonChildFactory factory) throws MPException {
        super(jsonFieldName);
        this.factory = factory;
        try {
            this.setter = target.getClass().getMethod(setChildFunc, childType);
        } catch (NoSuchMethodException e) {
            Logger2.warn(tag, "No Setter is available, setChildFunc: " + setChildFunc
                    + ", childType" + childType + ", Target name :" + target.getClass());
        }
        try {
            this.getter = target.getClass().getMethod(getChildArrayFunc);
            this.childType = childType;
        } catch (NoSuchMethodException e) {
            throw new MPException(e, tag, "Target: " + target.getClass()
                    + ", jsonFieldName: " + jsonFieldName + ", setChildFunc: " + setChildFunc
                    + ", getChildArrayFunc: " + getChildArrayFunc + ", childType" + childType);
        }

    }

    /**
     * Parse the JSON object into a JSON value.
     *
     * @param controller the controller being populated.
     * @param jsonObject the JSON object.
     * @throws MPException
     */
    @Override
    public void parseInto(IJsonParsable controller, JSONObject jsonObject) throws MPException {
        try {
            // if jsonObject has value of the name or isn't optional
            if (jsonObject.has(this.jsonFieldName) || !this.optional) {
                // if jsonObject has value of the name but value is Null
                if (jsonObject.isNull(this.jsonFieldName)) {
                    // isNull is also true for a key that is absent, so this branch handles an
                    // explicit null and, for a required key, a missing one.
                    String errMsg = "parseJson()"
                            + " - jsonFieldName: " + this.jsonFieldName
                            + " value is NULL" + ", Class name : " + controller.getClass();
                    // if this key isn't optional, which means it is necessary present in the JSON.
                    if (!this.optional) {
                        throw new MPException(-6, tag, errMsg);
                    } else {
                        // An optional null leaves the controller untouched.
                        Logger2.warn(tag, "Optional item is Null: " + errMsg);
                        return; // Optional value can be null and we don't need to process further.
                    }
                }
                // Values that are neither an array nor an object, such as a string or a number,
                // match neither branch below and are silently ignored.
                final Object obj = jsonObject.get(this.jsonFieldName);  // JSONObject OR JSONArray
                Collection collection;

                if (obj instanceof JSONArray) {
                    final JSONArray jsonArray = (JSONArray) obj;
                    final int size = jsonArray.length();
                    for (int index = 0; index < size; index++) {
                        // An element that is not an object, as in [1,2], makes getJSONObject throw
                        // JSONException, which is rethrown as MPException.
                        final JSONObject jsonObj = jsonArray.getJSONObject(index);
                        final IJsonParsable iJsonParsable;
                        if (factory != null) {
                            // The factory sees the element's JSON before it is parsed, so its
                            // choice of child can depend on the content.
                            iJsonParsable = factory.create(jsonObj);
                        } else {
                            // Needs an accessible no-argument constructor; a childType that does
                            // not implement IJsonParsable fails the cast with ClassCastException,
                            // which is not wrapped.
                            iJsonParsable = (IJsonParsable) childType.newInstance();
                        }

                        // Only the factory path can produce null here.
                        if (iJsonParsable == null) {
                            throw new MPException(-5, tag, "parseJson()"
                                    + " - jsonFieldName: " + this.jsonFieldName
                                    + ", jsonValue: " + jsonObject.toString()
                                    + ", Class name : " + controller.getClass() + " create child false");
                        }
                        // Each child is parsed before it is stored. If the third of three elements
                        // fails, the collection keeps the first two new children.
                        iJsonParsable.parseJson(jsonObj);

                        // The getter is called for every element and must return a non-null,
                        // modifiable collection. Existing entries are kept, so parsing the same
                        // JSON twice adds every child twice.
                        collection = (Collection) getter.invoke(controller);
                        collection.add(iJsonParsable);
                    }
                } else if (obj instanceof JSONObject) {
                    final JSONObject jsonObj = (JSONObject) obj;
                    final IJsonParsable iJsonParsable;
                    if (factory != null) {
                        iJsonParsable = factory.create(jsonObj);
                    } else {
                        iJsonParsable = (IJsonParsable) childType.newInstance();
                    }

                    if (iJsonParsable == null) {
                        throw new MPException(-5, tag, "parseJson()"
                                + " - jsonFieldName: " + this.jsonFieldName
                                + ", jsonValue: " + jsonObject.toString()
                                + ", Class name : " + controller.getClass() + " create child false");
                    }
                    iJsonParsable.parseJson(jsonObj);
                    // set
                    this.setter.invoke(controller, iJsonParsable);
                }
            }
        }catch (NullPointerException npe){
            // Catches a null collection from the getter and the null setter left by a failed
            // lookup.
            throw new MPException(npe, tag, "parseJson()"
                    + " - fieldname: " + this.jsonFieldName
                    + ", jsonValue: " + jsonObject.toString() + ", Class name : " + controller.getClass());
        } catch (IllegalAccessException e) {
            throw new MPException(e, tag, "parseJson()"
                    + " - fieldname: " + this.jsonFieldName
                    + ", jsonValue: " + jsonObject.toString() + ", Class name : " + controller.getClass());
        } catch (IllegalArgumentException e) {
            throw new MPException(e, tag, "parseJson()"
                    + " - fieldname: " + this.jsonFieldName
                    + ", jsonValue: " + jsonObject.toString() + ", Class name : " + controller.getClass());
        } catch (InvocationTargetException e) {
            throw new MPException(e, tag, "parseJson()"
                    + " - fieldname: " + this.jsonFieldName
                    + ", jsonValue: " + jsonObject.toString() + ", Class name : " + controller.getClass());
        } catch (JSONException e) {
            throw new MPException(e, tag, "parseJson()"
                    + " - fieldname: " + this.jsonFieldName
                    + ", jsonValue: " + jsonObject.toString() + ", Class name : " + controller.getClass());
        } catch (InstantiationException iee) {
            throw new MPException(iee, tag, "parseJson() - Failed to create object"
                    + ", fieldname: " + this.jsonFieldName
                    + ", jsonValue: " + jsonObject.toString() + ", Class name : " + controller.getClass());
        }
    }

    /**
     * Populate the children collection as a JSON array.
     *
     * @param controller the controller that is being set.
     * @param jsonObject the JSON object to be populated.
     * @throws MPException
     */
    @Override
    public void populateFrom(IJsonParsable controller, JSONObject jsonObject) throws MPException {
        try {
            // The result is either a single IJsonParsable or a Collection of them.
            final Object obj = this.getter.invoke(controller); //JSONObject OR JSONArray
            if (obj == null) {
                // A required field with no value fails with code -6, while an optional one just
                // leaves the key out.
                if (!this.optional) {
                    throw new MPException(-6, tag,
                            "JsonChildren.populateJson() - fieldname: " + this.jsonFieldName
                                    + ", Class name : " + controller.getClass());
                }
                return;
            }

            if (obj instanceof IJsonParsable) {
                //Case of one object
                JSONObject object = new JSONObject();
                ((IJsonParsable) obj).populateJson(object);
                jsonObject.put(this.jsonFieldName, object);
            } else {
                final Collection collection;
                        // Anything that is neither a parsable nor a Collection fails this cast
                        // with ClassCastException, which is not wrapped.
                        collection = (Collection) obj;
                // A List is always written as an array, even when empty. Other collections become
                // an array only with two or more elements, so a one-element Set becomes an object
                // and an empty Set writes nothing.
                if (obj instanceof List || collection.size() > 1) {
                    JSONArray jsonArray = new JSONArray();
                    for (IJsonParsable iJsonParsable : (Collection<IJsonParsable>) collection) {
                        JSONObject object = new JSONObject();
                        // Children are serialized with the one-argument populateJson, so no mode
                        // is passed down.
                        iJsonParsable.populateJson(object);
                        jsonArray.put(object);
                    }
                    jsonObject.put(this.jsonFieldName, jsonArray);
                } else {
                    //Case of one object
                    for (IJsonParsable iJsonParsable : (Collection<IJsonParsable>) collection) {
                        JSONObject object = new JSONObject();
                        iJsonParsable.populateJson(object);
                        // The loop runs at most once here, so the key is written once.
                        jsonObject.put(this.jsonFieldName, object);
                    }
                }

            }
        } catch (JSONException e) {
            throw new MPException(e, tag,
                    "JsonChildren.populateJson() - fieldname: " + this.jsonFieldName
                            + ", Class name : " + controller.getClass());
        } catch (IllegalAccessException e) {
            throw new MPException(e, tag,
                    "JsonChildren.populateJson() - fieldname: " + this.jsonFieldName
                            + ", Class name : " + controller.getClass());
        } catch (IllegalArgumentException e) {
            throw new MPException(e, tag,
                    "JsonChildren.populateJson() - fieldname: " + this.jsonFieldName
                            + ", Class name : " + controller.getClass());
        } catch (InvocationTargetException e) {
            throw new MPException(e, tag,
                    "JsonChildren.populateJson() - fieldname: " + this.jsonFieldName
                            + ", Class name : " + controller.getClass());
        }
    }
}
