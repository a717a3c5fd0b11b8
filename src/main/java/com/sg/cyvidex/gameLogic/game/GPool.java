/*
 * Keeps one libGDX Pool per class in the static typePools map and creates each pool on its first
 * get, filled in advance with half its capacity. When autoFree is on, every object handed out,
 * whether newly built or reused, is recorded in objectList, and free takes it off again. That list
 * lets freeAll return every outstanding object across all pools in one call. obtain also tracks
 * the lowest free count each pool has reached, and saveAllFreeMin writes those figures to a local
 * file.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerType;

import java.lang.reflect.Constructor;
import java.util.Iterator;

public class GPool<T> extends Pool<T> {
    private final Class<T> type;
    private boolean autoFree = true;
    private int freeMin = 0;
    /**
     * Holds the objects currently handed out by this pool, filled only when autoFree is true.
     */
    Array objectList = new Array();
    private static final ObjectMap<Class, GPool> typePools = new ObjectMap();

    private GPool(Class type, int max, boolean autoFree) {
        // Both initial capacity and maximum free count are max, so frees beyond max are discarded
        // by Pool. freeMin starts at max and only obtain lowers it.
        super(max, max);
        this.freeMin = max;
        this.type = type;
        this.autoFree = autoFree;
        typePools.put(type, this);

        // With max 20, this leaves 10 ready objects. newObject lists each one and free unlists it,
        // so objectList is empty afterwards.
        for (int n = 0; n < max / 2; ++n) {
            this.free(this.newObject());
        }

    }

    public static <T> GPool<T> get(FlyerType flyer) {
        return get(flyer.getClassType(), flyer.getPoolMaxSize(), false);
    }

    public static <T> GPool<T> get(FlyerType flyer, boolean autoFree) {
        return get(flyer.getClassType(), flyer.getPoolMaxSize(), autoFree);
    }

    public static <T> GPool<T> get(Class type, int max) {
        return get(type, max, false);
    }

    public static <T> GPool<T> get(Class type, int max, boolean autoFree) {
        // Pools are keyed by class alone, so a later call with a different max or autoFree gets
        // the existing pool unchanged.
        GPool pool = typePools.get(type);
        if (pool == null) {
            System.err.println("Get GPool Is Null _______  " + type.getName());
            pool = new GPool(type, max, autoFree);
            typePools.put(type, pool);
        }

        return pool;
    }

    @Override
    public T obtain() {
        // Read before super.obtain, which removes one free object.
        int free = this.getFree();
        if (free == 0) {
            System.err.println("obtain  _______  " + this.type.getName());
        }

        this.freeMin = Math.min(free, this.freeMin);
        T object = super.obtain();
        // With none free, super.obtain made it through newObject, which has listed it already.
        if (free > 0) {
            addToList(object);
        }
        return object;
    }

    /**
     * The first write overwrites the file and the rest append, giving one line per pool of the
     * form "class ___ freeMin / max".
     */
    public static void saveAllFreeMin() {
        FileHandle file = Gdx.files.local("GPoolInfo.txt");
        ObjectMap.Values<GPool> values = typePools.values();
        file.writeString("\r\n_________GPool__________\r\n\r\n", false);
        Iterator iterator = values.iterator();

        while (iterator.hasNext()) {
            GPool pool = (GPool) iterator.next();
            // Iterating values gives no keys, so the class is recovered by an identity lookup of
            // the pool.
            String text = typePools.findKey(pool, true).getName();
            text = text + "  ___  " + pool.freeMin + " / " + pool.max;
            file.writeString(text + "\r\n", true);
        }

    }


    public static void freeAll() {
        ObjectMap.Values<GPool> values = typePools.values();
        Iterator iterator = values.iterator();

        while (iterator.hasNext()) {
            GPool pool = (GPool) iterator.next();
            Array objectList = pool.objectList;

            // Runs backwards because free removes each object from this same list, and a forward
            // pass would skip elements.
            for (int i = objectList.size - 1; i >= 0; --i) {
                pool.free(objectList.get(i));
            }
        }

    }

    @Override
    public void free(T object) {
        // Clears an actor's old actions and listeners so a reused actor does not replay them.
        if (object instanceof Actor) {
            Actor actor = (Actor) object;
            actor.clearActions();
            actor.clearListeners();
        }

        super.free(object);
        // Removal is by identity and does nothing for objects that were never listed.
        objectList.removeValue(object, true);
    }

    private GPool(FlyerType flyer, boolean autoFree) {
        this(flyer.getClassType(), flyer.getPoolMaxSize(), autoFree);
    }

    private void addToList(T obj) {
        if (this.autoFree) {
            this.objectList.add(obj);
        }

    }

    /**
     * Tries Class.newInstance first. On failure it falls back to the public no-arg constructor,
     * then to a declared one made accessible, and throws if neither exists or the call fails.
     */
    @Override
    protected T newObject() {
        T object = null;

        try {
            object = this.type.newInstance();
            addToList(object);
        } catch (Exception ex) {
            Constructor constructor;
            try {
                constructor = this.type.getConstructor((Class[]) null);
            } catch (Exception e) {
                try {
                    constructor = this.type.getDeclaredConstructor((Class[]) null);
                    constructor.setAccessible(true);
                } catch (NoSuchMethodException e1) {
                    throw new RuntimeException("Class cannot be created (missing no-arg constructor): " + this.type.getName());
                }
            }

            try {
                object = (T) constructor.newInstance((Object[]) null);
                addToList(object);
            } catch (Exception e) {
                throw new GdxRuntimeException("Unable to create new instance: " + this.type.getName(), ex);
            }
        }

        return object;
    }
}
