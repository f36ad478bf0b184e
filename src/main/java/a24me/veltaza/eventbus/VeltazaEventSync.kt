/*
 * Holds a server id, a revision and a local id, each nullable and reassignable.
 */
package a24me.veltaza.eventbus

class VeltazaEventSync(var serverId: String?, var rev: String?, var localId: Long?)
