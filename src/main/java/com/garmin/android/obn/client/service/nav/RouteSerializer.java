/*
 * Turns the route records from a given index onward into a Base64 string. Legs with a nonzero map
 * id are grouped into a linked list of Leg entries, one per run of equal map id and link id, and
 * each entry holds a linked list of Node entries. The list is written through a DataOutputStream
 * as a header followed by each group and its nodes, and the bytes are then Base64-encoded. An
 * IOException is logged and yields null.
 */
package com.garmin.android.obn.client.service.nav;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.obn.client.util.io.IOAssistant;
import com.garmin.android.obn.client.util.math.Base64;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class RouteSerializer
{
	
	private static class Node
	{
		int nodeId;
		int addr_seg_start;
		int addr_seg_end;
		Node next;
	}
	private static class Leg
	{
		private int mapId;
		private int linkId;
		private int numNodes;
		private Node nodes;
		private Leg next;
		
		public Leg( int mapId, int linkId )
		{
			this.mapId = mapId;
			this.linkId = linkId;
			this.numNodes = 0;
			this.nodes = null;
		}
		
		/**
		 * Walks to the tail on every call, so nodes keep the order in which they were added, and
		 * numNodes counts each append.
		 */
		public void addToEnd( int nodeId, int addr_seg_start, int addr_seg_end )
		{
			Node prev = null;
			Node curr = nodes;

			while( curr != null )
			{
				prev = curr;
				curr = curr.next;
			}
			
			if ( prev == null )
			{
				nodes = new Node();
				nodes.nodeId = nodeId;
				nodes.addr_seg_start = addr_seg_start;
				nodes.addr_seg_end = addr_seg_end;
			}
			else
			{
				prev.next = new Node();
				prev.next.nodeId = nodeId;
				prev.next.addr_seg_start = addr_seg_start;
				prev.next.addr_seg_end = addr_seg_end;
			}
			++numNodes;
		}
	}
	
	public static String serializeRoute(Route route, int currentRouteLeg)
	{
		Leg head = null;
		Leg curr = null;
		ByteArrayOutputStream baos;
		DataOutputStream out;
		
		for (int i = currentRouteLeg; i < route.getRouteRecordCount(); ++i)
		{
			if( route.isRouteLeg( i ) )
			{
		        RouteLeg leg = route.getRouteLeg(i);
		        
		        int gmapsMapId = leg.getMapId();
		        int linkId = leg.getLinkId();
		        
		        // Don't add the leg if the leg has no associated map.
		        if( gmapsMapId != 0 )
		        {
					// First leg with a map.
					if ( head == null )
					{
						curr = new Leg( gmapsMapId, linkId );
						head = curr;
					}
					
					// A new group starts whenever the map id or link id differs from the current
					// group's, so a pair that reappears after a different one gets a second group.
					// For the first mapped leg, curr was just built from the same ids, so no extra
					// group is made here.
					if ( curr.mapId != gmapsMapId || curr.linkId != linkId )
					{
						Leg newLeg = new Leg( gmapsMapId, linkId );
						
						curr.next = newLeg;
						curr = newLeg;
					}
					
					curr.addToEnd(leg.getNodeId(), leg.getAddrSegStart(), leg.getAddrSegEnd());
		        }
			}
		}
		curr = head;
        
		
		baos = new ByteArrayOutputStream();
		out = new DataOutputStream(baos);
		
		try
		{
			out.writeInt(0xf81ed217);			// Magic word
			out.writeShort(route.mMapFamily);	// Family
			out.writeByte(route.mMapProduct);	// Product
			
			while (curr != null)
			{					
				out.writeInt(curr.mapId);
				out.writeInt(curr.linkId);
				// The node count is written as a single byte, and then each node follows as an int
				// and two shorts.
				out.writeByte(curr.numNodes);
				
				Node n = curr.nodes;
				while ( n != null )
				{
					out.writeInt(n.nodeId);
					out.writeShort(n.addr_seg_start);
					out.writeShort(n.addr_seg_end);
					n = n.next;
				}
				curr = curr.next;
			}
			out.flush();
		}
		catch (IOException e)
		{
			Log.e("RouteSerializer", "Failed to serialize route", e);
			return null;
		}
		finally
		{
			IOAssistant.closeQuietly(out);
		}
		
		return Base64.encodeBytes(baos.toByteArray(), Base64.DONT_BREAK_LINES);
	}
}
