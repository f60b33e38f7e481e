/*
 * Renders any object as text by reflection: strings as they are, arrays element by element, and
 * other objects as one line per class from the runtime class up to Object, listing its non-static
 * fields. toString clears the shared visited list and starts the recursive dump. The dump records
 * every array and object it enters, so repeats and reference cycles print as "...".
 */
package com.quicksdk.apiadapter.raldeto;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

public class Tool {
    /**
     * Static and shared by all calls. Membership is checked with contains, which compares by
     * equals.
     */
    private static ArrayList<Object> visitedObjects;

    static {
        Tool.visitedObjects = new ArrayList<Object>();
    }

    public Tool() {
        super();
    }

    public static String toString(Object obj) {
        // Clearing here means an object printed in an earlier call is shown in full again.
        Tool.visitedObjects.clear();
        return Tool.dump(obj);
    }

    private static String dump(Object obj) {
        if(obj == null) {
            return "null";
        }

        Class cl = obj.getClass();
        // Strings are returned without quotes and are never recorded, so the same string can
        // appear many times.
        if(cl == String.class) {
            return ((String)obj);
        }

        // An object already seen in this dump prints as "...", which stops endless recursion on
        // reference cycles.
        if(Tool.visitedObjects.contains(obj)) {
            return "...";
        }

        Tool.visitedObjects.add(obj);

        if(cl.isArray()) {
            // Concatenating the component Class uses its toString, so a String array {"a"} prints
            // as "class java.lang.String[]{a}" and an int array {1,2} as "int[]{1,2}".
            String arrayText = cl.getComponentType() + "[]{";
            for(int i = 0; i < Array.getLength(obj); ++i) {
                if(i > 0) {
                    arrayText += ",";
                }

                Object value = Array.get(obj, i);
                // Array.get returns primitives boxed, and these are appended directly without
                // recursion.
                if(cl.getComponentType().isPrimitive()) {
                    arrayText += value;
                }
                else {
                    arrayText += Tool.dump(value);
                }
            }

            return arrayText + "}";
        }

        String result = "";
        // walk the class hierarchy up to (not including) Object
        while(true) {
            result += cl.getName() + "[";
            Field[] fields = cl.getDeclaredFields();
            AccessibleObject.setAccessible(fields, true);
            for(Field field : fields) {
                if(!Modifier.isStatic(field.getModifiers())) {
                    // The first field after the opening bracket gets no comma.
                    if(!result.endsWith("[")) {
                        result += ",";
                    }

                    result += field.getName() + "=";
                    try {
                        Class fieldType = field.getType();
                        Object fieldValue = field.get(obj);
                        if(fieldType.isPrimitive()) {
                            result += fieldValue;
                        }
                        else {
                            result += Tool.dump(fieldValue);
                        }
                    }
                    catch(IllegalAccessException e) {
                        // An unreadable field leaves "name=" with no value after it.
                        e.printStackTrace();
                    }
                }
            }

            // For example, if B extends A, B has x=1 and A has y=2, the result is
            // "B[x=1]\nA[y=2]\n".
            result += "]\n";
            cl = cl.getSuperclass();
            // The class just printed is the last one whose fields appear; Object itself adds
            // nothing, and a plain Object has no superclass at all.
            if(cl == null || cl == Object.class) {
                break;
            }
        }

        return result;
    }
}
