/*
 * Indexes SearchResult places by their integer longitude and latitude in a quadtree whose four
 * fixed level-1 nodes halve the full signed 32-bit range on each axis. A leaf that gets more than
 * 30 places splits into four children unless it is already at the maximum depth. Callers add
 * places with addPlaces, read them back with getPois, and ask getBoundingBoxes for the incomplete
 * nodes that cover a box. Nodes passed back to addPlaces as completed sections are marked
 * complete, so later getPois calls can report full coverage. Inserts and reads refresh
 * last-updated times, which cleanQuadTree uses to empty the least recently touched leaves, and
 * consolidate merges sparse sibling leaves back into their parent.
 */
package com.garmin.android.obn.client.util;

import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.mpm.util.GeoBoundingBox;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * A QuadTree for the storage of SearchResult objects.
 */
public class PlaceQuadTree {
    /**
     * Once the total place count exceeds this, cleanQuadTree empties the oldest leaves until the
     * count is back at or under it.
     */
    private static final int TREE_MAX_POI_COUNT = 4096;
    
    /**
     * getBoundingBoxes reverses this ordering so the shallowest, and therefore largest, node comes
     * first.
     */
    private static final AreaComparator AREA_COMPARATOR = new AreaComparator();
    /**
     * Sorts leaves oldest first, so eviction starts with the leaf touched longest ago.
     */
    private static final NodeLastUpdatedComparator LAST_UPDATED_COMPARATOR = new NodeLastUpdatedComparator();
    
    /**
     * Level-1 nodes are indexed y * 2 + x. Indexes 0 and 1 cover the lower latitude half, 2 and 3
     * the upper half, and 0 and 2 the lower longitude half.
     */
    private final Node[] mChildren = new Node[4];

    
    /**
     * A depth of zero or below falls back to DEFAULT_MAX_DEPTH. Level 1 is these four nodes, so a
     * depth of 1 never lets them split.
     */
    public PlaceQuadTree(int maxDepth) {
    	if (maxDepth <= 0) {
    		maxDepth = Node.DEFAULT_MAX_DEPTH;
    	}
        mChildren[0] = new Node(maxDepth, 0, 0);
        mChildren[1] = new Node(maxDepth, 1, 0);
        mChildren[2] = new Node(maxDepth, 0, 1);
        mChildren[3] = new Node(maxDepth, 1, 1);
    }
    
    public PlaceQuadTree() {
    	this(Node.DEFAULT_MAX_DEPTH);
    }
    
    /**
     * Cleaning a top node drops its subtree or places and clears its completeness; the four nodes
     * themselves stay.
     */
    public synchronized void clear() {
        mChildren[0].clean();
        mChildren[1].clean();
        mChildren[2].clean();
        mChildren[3].clean();
    }
    
    
    /**
     * Appends every stored place inside the box to aList, visiting only nodes whose boxes
     * intersect it. Returns true only when each leaf visited is marked complete. Every visited
     * node gets a fresh last-updated time.
     */
    public synchronized boolean getPois(List<? super SearchResult> aList, GeoBoundingBox aBoundingBox) {
        boolean isComplete = true;
        for (int i = 0; i < 4; i++) {
            if (aBoundingBox.intersects(mChildren[i].boundingBox)) {
                isComplete &= mChildren[i].addPoisToListForBox(aList, aBoundingBox);
            }
        }
        return isComplete;
    }
   
    public synchronized List<Node> getBoundingBoxes(GeoBoundingBox aBoundingBox) {
        // Splitting stops once the incomplete area still to cover is at most 1.3 times the query
        // area. For a query of area A, the loop ends when totalArea <= 1.3A.
        BigInteger maxArea = new BigDecimal(aBoundingBox.getSemicircleArea()).multiply(BigDecimal.valueOf(1.3)).toBigInteger();
        
        ArrayList<Node> results = new ArrayList<Node>();
        // Puts the largest (shallowest) node first; within one level, lower x and then lower y
        // come first. Nodes with equal boxes collapse into one entry.
        TreeSet<Node> sortedNodes = new TreeSet<Node>(Collections.reverseOrder(AREA_COMPARATOR));
        
        BigInteger totalArea = BigInteger.valueOf(0);
        for (int i = 0; i < 4; i++) {
            Node child = mChildren[i];
            // Complete nodes are left out, so only incomplete intersecting area counts toward the
            // total.
            if (!child.mIsComplete && child.boundingBox.intersects(aBoundingBox)) {
                sortedNodes.add(child);
                totalArea = totalArea.add(child.boundingBox.getSemicircleArea());
            }
        }

        // Repeatedly takes the largest candidate and splits it. The partly overlapping incomplete
        // children go back into the set, each spanning half of its parent on both axes, until the
        // counted area fits the limit or no candidates remain.
        while (totalArea.compareTo(maxArea) == 1 && !sortedNodes.isEmpty()) {
            Node node = sortedNodes.first();
            sortedNodes.remove(node);
            
            // split() changes the tree itself, giving the node four children that inherit its
            // completeness. It returns false at the maximum depth, and then the node is returned
            // whole with its area still counted.
            if (node.split()) {
                totalArea = totalArea.subtract(node.boundingBox.getSemicircleArea());
                for (int i = 0; i < 4; i++) {
                    Node child = node.mChildren[i];
                    if (child.mIsComplete) {
                        totalArea = totalArea.add(child.boundingBox.getSemicircleArea());
                    } else {
                        // A child wholly inside the query is returned as is, because splitting it
                        // would give four children inside the query with the same total area. A
                        // child outside the query is dropped and adds nothing to the total.
                        if (aBoundingBox.contains(child.boundingBox)) {
                            results.add(child);
                            totalArea = totalArea.add(child.boundingBox.getSemicircleArea());
                        } else if (child.boundingBox.intersects(aBoundingBox)) {
                            sortedNodes.add(child);
                            totalArea = totalArea.add(child.boundingBox.getSemicircleArea());
                        }
                    }
                }
            } else {
                results.add(node);
            }
        }
        // Candidates still left when the loop ends are returned unsplit, together with the nodes
        // collected above.
        results.addAll(sortedNodes);
        return results;
    }

    /**
     * Each place goes to the level-1 node chosen by the top bit of its offset coordinates. A place
     * out of range throws IllegalArgumentException, leaving earlier places inserted and no section
     * marked. After that, each node in completedSections is marked complete together with its
     * whole subtree.
     */
    public synchronized void addPlaces(List<SearchResult> newPlaces, List<Node> completedSections) {
        int size = newPlaces.size();
        for (int i = 0; i < size; i++) {
            SearchResult place = newPlaces.get(i);
            // Adding 2^31 maps the signed range -2^31..2^31-1 onto 0..2^32-1, so shifting right by
            // 31 leaves 0 for the lower half and 1 for the upper. Example: longitude -5 gives x =
            // 2^31 - 5 and realX 0, while longitude 5 gives realX 1.
            long x = ((long)place.getLongitude()) + 2147483648L;
            long y = ((long)place.getLatitude()) + 2147483648L;
            
            int realX = (int)(x >> 31);
            int realY = (int)(y >> 31);
            
            if (realX < 0 || realX > 1 || realY < 0 || realY > 1) {
                throw new IllegalArgumentException("The given place does not belong in this tile.");
            } else {
                int index = realY * 2 + realX;
                mChildren[index].addPlace(place);
            }
        }

        size = completedSections.size();
        for (int i = 0; i < size; i++) {
            completedSections.get(i).setIsComplete(true);
            }
    }

    /**
     * Leaves are emptied oldest first. Emptying a leaf also clears its completeness, so a later
     * getPois over that area reports incomplete. Example: with 4100 places and an oldest leaf of
     * 10, only that leaf is emptied, leaving 4090.
     */
    public synchronized void cleanQuadTree() {
        int currentSize = getCount();
        
        if (currentSize > TREE_MAX_POI_COUNT) {
            // Get all the leaves
            ArrayList<Node> leaves = new ArrayList<Node>();
            for (int i = 0; i < 4; i++) {
                Node child = mChildren[i];
                // A level-1 node without children is itself a leaf; getLeaves only adds
                // descendants.
                if (child.mChildren == null) {
                    // A leaf
                    leaves.add(child);
                } else {
                    child.getLeaves(leaves);
                }
            }
            
            // Sort by last updated time
            Collections.sort(leaves, LAST_UPDATED_COMPARATOR);
            int size = leaves.size();
            // Stops as soon as the running count reaches the limit, so newer leaves keep their
            // places.
            for (int i = 0; i < size && currentSize > TREE_MAX_POI_COUNT; i++) {
                Node node = leaves.get(i);
                currentSize -= node.getCount();
                node.clean();
            }
        }
    }
    
    /**
     * Each top node merges its own subtrees bottom up; the four level-1 nodes are never merged
     * with each other.
     */
    public synchronized void consolidate() {
        Node[] children = mChildren;
        children[0].consolidate();
        children[1].consolidate();
        children[2].consolidate();
        children[3].consolidate();
    }
    
    
    private int getCount() {
        int count = mChildren[0].getCount();
        count += mChildren[1].getCount();
        count += mChildren[2].getCount();
        count += mChildren[3].getCount();
        
        return count;
    }
    
    
    /**
     * A square cell at mLevel whose index mX, mY counts cells of side 2^(32 - mLevel) from the
     * minimum coordinate. Leaves keep places in mPlaces, and inner nodes route places to four
     * children indexed y * 2 + x.
     */
    public static class Node {
        public static final int DEFAULT_MAX_DEPTH = 16;
        
        private static final int NODE_MAX_POI_COUNT = 30;
        
        public final GeoBoundingBox boundingBox;
        
        final int mLevel;
        
        private final int mMaxDepth;
        
        private final int mX;
        private final int mY;
        
        /**
         * Refreshed on insert, on reads through getPois and on split. cleanQuadTree evicts the
         * leaves with the smallest value first.
         */
        long mLastUpdated;
        
        private Node[] mChildren;
        private HashSet<SearchResult> mPlaces;
        
        /**
         * Set from addPlaces' completed sections. getPois reports a leaf's value, and
         * getBoundingBoxes skips complete nodes.
         */
        private boolean mIsComplete;
        
        private Node(int maxDepth, int x, int y) {
        	mMaxDepth = maxDepth;
            mLevel = 1;
            mX = x;
            mY = y;
            mLastUpdated = System.currentTimeMillis();
            
            // Side length is 2^(32 - level). At level 1, x = 0 spans -2^31 to -1 and x = 1 spans 0
            // to 2^31 - 1. The long arithmetic keeps 2^32 - 1 from overflowing before the offset
            // and cast.
            long size = (1L << (32 - mLevel));
            int top = (int)((mY * size) - 2147483648L);
            int left = (int)((mX * size) - 2147483648L);
            int bottom = (int)(((mY + 1) * size) - 1L - 2147483648L);
            int right = (int)(((mX + 1) * size) - 1L - 2147483648L);
            boundingBox = new GeoBoundingBox(top, left, bottom, right);
        }
        
        private Node(Node parent, int deltaX, int deltaY) {
        	mMaxDepth = parent.mMaxDepth;
            mLastUpdated = System.currentTimeMillis();
            mLevel = parent.mLevel + 1;
            // A child's index doubles the parent's and adds its offset. Example: child (1, 0) of
            // level-1 node (1, 1) is (3, 2) at level 2.
            mX = parent.mX * 2 + deltaX;
            mY = parent.mY * 2 + deltaY;
            
            long size = (1L << (32 - mLevel));
            int top = (int)((mY * size) - 2147483648L);
            int left = (int)((mX * size) - 2147483648L);
            int bottom = (int)(((mY + 1) * size) - 1L - 2147483648L);
            int right = (int)(((mX + 1) * size) - 1L - 2147483648L);
            boundingBox = new GeoBoundingBox(top, left, bottom, right);
        }
        
        /**
         * An inner node sums its four children; a leaf with no set counts zero.
         */
        private int getCount() {
            int count = 0;
            if (mChildren != null) {
                count = mChildren[0].getCount();
                count += mChildren[1].getCount();
                count += mChildren[2].getCount();
                count += mChildren[3].getCount();
            } else {
                count = mPlaces != null ? mPlaces.size() : 0;
            }
            return count;
        }
        
        private void getLeaves(List<Node> list) {
            if (mChildren != null) {
                for (int i = 0; i < 4; i++) {
                    Node child = mChildren[i];
                    if (child.mChildren == null) {
                        // A leaf
                        list.add(child);
                    } else {
                        child.getLeaves(list);
                    }
                }
            }
        }

        
        /**
         * Applies to the whole subtree, so a completed section covers every leaf beneath it.
         */
        private void setIsComplete(boolean isComplete) {
            mIsComplete = isComplete;
            Node[] children = mChildren;
            if (children != null) {
                children[0].setIsComplete(isComplete);
                children[1].setIsComplete(isComplete);
                children[2].setIsComplete(isComplete);
                children[3].setIsComplete(isComplete);
            }
        }

        
        /**
         * An inner node loses its subtree, and a leaf loses its places. In both cases the node
         * becomes incomplete.
         */
        private void clean() {
            if (mChildren != null) {
                mChildren = null;
            } else {
                mPlaces = null;
            }
            mIsComplete = false;
        }
        
        /**
         * An inner node ANDs the results of the children that intersect the box. A leaf adds its
         * places that fall inside the box and reports its completeness, even when it holds no
         * places.
         */
        private boolean addPoisToListForBox(List<? super SearchResult> aList, GeoBoundingBox aBoundingBox) {
            boolean result;
            mLastUpdated = System.currentTimeMillis();
            if (mChildren != null) {
                result = true;
                for (int i = 0; i < 4; i++) {
                    Node child = mChildren[i];
                    if (aBoundingBox.intersects(child.boundingBox)) {
                        result &= child.addPoisToListForBox(aList, aBoundingBox);
                    }
                }
            } else {
                if (mPlaces != null) {
                    Iterator<SearchResult> iterator = mPlaces.iterator();
                    while (iterator.hasNext()) {
                        SearchResult place = iterator.next();
                        if (aBoundingBox.contains(place.getLatitude(), place.getLongitude())) {
                            aList.add(place);
                        }
                    }
                }
                result = mIsComplete;
            }
            return result;
        }
        
        private void addPlace(SearchResult place) {
            // A place outside this node's box throws IllegalArgumentException before anything
            // changes.
            if (boundingBox.contains(place.getLatitude(), place.getLongitude())) {
                mLastUpdated = System.currentTimeMillis();
                if (mChildren != null) {
                    addPlaceToChildren(place);
                } else {
                    if (mPlaces == null) {
                        mPlaces = new HashSet<SearchResult>();
                    }
                    mPlaces.add(place);
                    // The split must come before redistribution because addPlaceToChildren indexes
                    // mChildren. Children may split again in turn. At the maximum depth the set
                    // simply keeps growing.
                    if (mPlaces.size() > NODE_MAX_POI_COUNT && mLevel < mMaxDepth) {
                        // Get rid of mPlaces and insert all of the POI's into the children
                        split();
                        Iterator<SearchResult> iterator = mPlaces.iterator();
                        for (; iterator.hasNext();) {
                            addPlaceToChildren(iterator.next());
                        }
                        mPlaces = null;
                    }
                }
            } else {
                throw new IllegalArgumentException("Place does not belong in this node.");
            }
        }
        
        private void addPlaceToChildren(SearchResult place) {
            // Shifting by 31 - mLevel keeps the top mLevel + 1 bits, which are the child-level
            // cell index; subtracting twice this node's index leaves 0 or 1 on each axis. Example:
            // at level 1 with mX = 1 and longitude 2^30, x = 3 * 2^30, realX = 3 and normalizedX =
            // 1.
            long x = ((long)place.getLongitude()) + 2147483648L;
            long y = ((long)place.getLatitude()) + 2147483648L;
            
            int realX = (int)(x >> (31 - mLevel));
            int realY = (int)(y >> (31 - mLevel));
            
            int normalizedX = realX - mX * 2;
            int normalizedY = realY - mY * 2;
            
            if (normalizedX < 0 || normalizedX > 1 || normalizedY < 0 || normalizedY > 1) {
                throw new IllegalArgumentException("The given place does not belong in this tile.");
            } else {
                int index = normalizedY * 2 + normalizedX;
                mChildren[index].addPlace(place);
            }
        }
        
        /**
         * Returns false only at the maximum depth. New children copy this node's completeness. A
         * node that already has children is left alone and returns true.
         */
        private boolean split() {
            boolean conincideWithDivision = true;
            
            if (mLevel == mMaxDepth) {
                conincideWithDivision = false;
            } else if (mChildren == null) {
                mChildren = new Node[4];
                for (int y = 0; y < 2; y++) {
                    for (int x = 0; x < 2; x++) {
                        int index = y * 2 + x;
                        mChildren[index] = new Node(this, x, y);
                        mChildren[index].mIsComplete = mIsComplete;
                    }
                }
                
                mLastUpdated = System.currentTimeMillis();
            }
            
            return conincideWithDivision;
        }
        
        /**
         * Returns true when this node is a leaf afterwards. The four children merge into this node
         * only if all are leaves after their own consolidation, share one completeness and hold at
         * most 30 places together.
         */
        private boolean consolidate() {
        	boolean coincideWithDivision = true;

        	if (mChildren != null) {
        		boolean completeness = false;
        		boolean sameCompleteness = true;
        		boolean areLeaves = true;
        		for (int i = 0; i < 4; i++) {
        			Node node = mChildren[i];

        			// Go into the node
        			if (node.consolidate()) {
        				// These operations will only execute if the node is a leaf node

        				if (i == 0) {
        					// First node
        					completeness = node.mIsComplete;
        				} else if (node.mIsComplete != completeness) {
        					// Make sure they all have the same completeness
        					sameCompleteness = false;
        				}
        			} else {
        				areLeaves = false;
        			}
        		}
        		
        		if (sameCompleteness && areLeaves && getCount() <= NODE_MAX_POI_COUNT) {
        			mPlaces = new HashSet<SearchResult>();
        			long lastUpdated = Long.MIN_VALUE;
        			
        			for (int i = 0; i < 4; i++) {
        				Node child = mChildren[i];
        				if (child.mPlaces != null) {
                    		mPlaces.addAll(child.mPlaces);
        				}
        				
        				if (child.mLastUpdated > lastUpdated) {
        					lastUpdated = child.mLastUpdated;
                    	}
                    }
        			
        			// The merged leaf takes the newest child time, so it is evicted no sooner than
        			// its most recently used part would have been.
        			mLastUpdated = lastUpdated;
        			mChildren = null;
        			mIsComplete = completeness;
        		} else {
        			coincideWithDivision = false;
        		}
        	}
        	
        	return coincideWithDivision;
        }

		/**
		 * Identity depends only on level and cell index, not on contents or completeness.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + mLevel;
			result = prime * result + mX;
			result = prime * result + mY;
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			Node other = (Node) obj;
			if (mLevel != other.mLevel) {
				return false;
			}
			if (mX != other.mX) {
				return false;
			}
			if (mY != other.mY) {
				return false;
			}
			return true;
		}
		
		@Override
		public String toString() {
			return "(" + mX + ", " + mY + ", " + mLevel + ")";
		}
    }
    
    
    /**
     * Orders nodes by last-updated time, oldest first, with nulls last.
     */
    private static class NodeLastUpdatedComparator implements Comparator<Node> {
        
        /**
         * Compares the <b>last updated</b> times of two nodes.
         * 
         * @param node1 The first node to be compared.
         * @param node2 The second node to be compared.
         * 
         * @return -1 if <b>node1</b> is less than <b>node2</b>, <code>0</code> if they are equal, and 1 if <b>node1</b> is
         *         greater than <b>node2</b>.
         */
        @Override
        public int compare(Node node1, Node node2) {
            int result;
            if (node1 == null && node2 == null) {
                result = 0;
            } else if (node1 == null && node2 != null) {
                result = 1;
            } else if (node1 != null && node2 == null) {
                result = -1;
            } else {
                long Path1LastUpdated = node1.mLastUpdated;
                long Path2LastUpdated = node2.mLastUpdated;
                if (Path1LastUpdated == Path2LastUpdated) {
                    result = 0;
                } else if (Path1LastUpdated > Path2LastUpdated) {
                    result = 1;
                } else {
                    result = -1;
                }
            }
            
            return result;
        }
    }

    
    /**
     * Orders deeper nodes first, then by descending x, then by descending y. Nodes with equal
     * boxes compare as 0, which a TreeSet treats as duplicates.
     */
    private static class AreaComparator implements Comparator<Node> {

        @Override
        public int compare(Node node1, Node node2) {
            int result;
            if (node1 == null && node2 == null) {
                result = 0;
            } else if (node1 == null && node2 != null) {
                result = 1;
            } else if (node1 != null && node2 == null) {
                result = -1;
            } else if (node1.boundingBox.equals(node2.boundingBox)) {
            	result = 0;
            } else {
            	if (node1.mLevel == node2.mLevel) {
            		if (node1.mX != node2.mX) {
            			result = (node1.mX > node2.mX) ?  -1 : 1;
            		} else {
            			result = (node1.mY > node2.mY) ?  -1 : 1;
            		}
            	} else {
            		result = (node1.mLevel > node2.mLevel) ?  -1 : 1;
            	}
            }
            
            return result;
        }
        
    }

}
