/*
 * Callback that receives each flushed batch of buffered elements.
 */
package com.nd.ent;

import java.util.List;

public interface IReceiver<E> {
    void receive(List<E> elements);
}
