/*
 * Pairs an int id with a name, both set once in the constructor and read through getters.
 */
package com.almero.app.appsplay;

public final class IdNamePair
{

    /**
     * [MEMBER Attribute]
     */
    private int    id;
    private String name;

    /**
     * [MEMBER Get / Set Method]
     */
    
    public final int getId()
    {
        return this.id;
    }

    public final String getName()
    {
        return this.name;
    }


    /**
     * [CONSTRUCTOR & INITIALIZE METHOD] -----------------------------------------
     */

    public IdNamePair(int a_id, String a_name)
    {
        id = a_id;
        name = a_name;
    }
}
