/*
 * Adds no members to DiVersionSet; DiActivity and DiPropagationList extend it.
 */
package com.sap.di.sdic.repository;

public interface DiPropagatableVSet extends DiVersionSet
{
}
